package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.CustomOperators;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodePrinter;
import org.talend.maplang.el.parser.model.ELNodeType;

/** Placeholder, replaced by the exporter. */
public class MqlScriptExporter {
    private final ELNodePrinter elNodePrinter;
    public MqlScriptExporter(boolean pretty, String tab, boolean exportAnnotations) {
        elNodePrinter = new ELNodePrinter(new DefaultExternalNodePrinter(tab));
    }
    public String exportAsString(QueryNode queryNode) { return exportAsString(queryNode, 0); }
    public String exportAsString(QueryNode queryNode, int indentation) { throw new UnsupportedOperationException(); }
    public void newLine(StringBuilder buf) { }
    public void indent(StringBuilder buf, int indentation) { }
    public ELNodePrinter getElNodePrinter() { return elNodePrinter; }
    public void setCustomOperators(CustomOperators customOperators) { elNodePrinter.setCustomOperators(customOperators); }
    public void toString(StringBuilder buf, ELNode node) { elNodePrinter.print(buf, node); }
    public void toString(StringBuilder buf, ParameterizedWithCallNode node, ELNodeType type, int indentation) { }
}
