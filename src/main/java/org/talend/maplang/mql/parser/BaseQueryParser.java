/*
 * Serves as the shared base for query-language parsers, holding an optional model factory and an
 * optional DsqlAnnotations object, each injected through its setter after construction. Subclasses
 * check the has-methods before using either value, since both stay null until set. When the base
 * parser initializes a parsing context, any annotations set here are copied into it, so
 * setDsqlAnnotations must be called before parsing to take effect.
 */
package org.talend.maplang.mql.parser;

import org.talend.maplang.el.parser.BaseDslParser;
import org.talend.maplang.el.parser.ParserErrorMessageProvider;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.mql.parser.annotations.DsqlAnnotations;
import org.talend.maplang.mql.parser.internal.MqlParsingContext;
import org.talend.maplang.mql.parser.model.MqlModelFactory;

public abstract class BaseQueryParser extends BaseDslParser {

    private MqlModelFactory modelFactory;

    private DsqlAnnotations dsqlAnnotations;

    protected BaseQueryParser() {
        super();
    }

    protected BaseQueryParser(final ParserErrorMessageProvider errorMessageProvider) {
        super(errorMessageProvider);
    }

    public void setMqlModelFactory(final MqlModelFactory modelFactory) {
        this.modelFactory = modelFactory;
    }

    /**
     * Null means no factory was injected, so callers must check this before using getModelFactory.
     */
    protected boolean hasModelFactory() {
        return this.modelFactory != null;
    }

    protected MqlModelFactory getModelFactory() {
        return this.modelFactory;
    }

    protected boolean hasDsqlAnnotations() {
        return this.dsqlAnnotations != null;
    }

    protected DsqlAnnotations getDsqlAnnotations() {
        return this.dsqlAnnotations;
    }

    public void setDsqlAnnotations(final DsqlAnnotations dsqlAnnotations) {
        this.dsqlAnnotations = dsqlAnnotations;
    }

    // extension point, subclass can override
    protected boolean areArraysAllowed() {
        // Arrays are allowed by default, and a subclass returns false to refuse them.
        return true;
    }

    @Override
    protected void initParsingContext(final ParsingContext parsingContext) {
        super.initParsingContext(parsingContext);
        // The cast to MqlParsingContext runs only when annotations are present, so a parser given
        // annotations must receive that context type or a ClassCastException is thrown.
        if (hasDsqlAnnotations()) {
            ((MqlParsingContext) parsingContext).setDsqlAnnotations(getDsqlAnnotations());
        }
    }

}
