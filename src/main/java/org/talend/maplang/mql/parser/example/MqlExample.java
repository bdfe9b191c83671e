/*
 * The README example: parses the MQL script given as the first argument, prints its model, then
 * prints the text exported from a ScriptNode built without text.
 */
package org.talend.maplang.mql.parser.example;

import org.talend.maplang.mql.parser.MqlParser;
import org.talend.maplang.mql.parser.model.ScriptNode;

public class MqlExample {

    public static void main(String[] args) {
        ScriptNode parsed = new MqlParser().parse(args[0]);
        System.out.println(parsed);
        ScriptNode withoutText = new ScriptNode();
        withoutText.setQueryNode(parsed.getQueryNode());
        System.out.println(withoutText.getDslContent().getContent());
    }
}
