package org.talend.maplang.mql.parser;

import java.io.Reader;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.mql.parser.model.MqlModelFactory;
import org.talend.maplang.mql.parser.model.ScriptNode;

public class MapLangParser {
    public MapLangParser(Reader reader) { }
    public void setDslContent(DslContent dslContent) { }
    public void setNoModel(boolean noModel) { }
    public ScriptNode parseScript() throws ParseException { return null; }
    public void parseAssignments() throws ParseException { }
    public ELNode parsePath() throws ParseException { return null; }
    public ELNode parseExpression() throws ParseException { return null; }
    public Token getLastConsumedToken() { return null; }
    public ParseExceptionDetails getExceptionDetails(ParseException e) { return null; }
    public ParsingContext getParsingContext() { return null; }
    public void setParsingContext(ParsingContext parsingContext) { }
    public void setELNodeFactory(ELNodeFactory factory) { }
    public void setMqlModelFactory(MqlModelFactory factory) { }
}
