/*
 * Renders three kinds of external EL nodes (embedded query nodes, path nodes with predicates and
 * parameterized call nodes) into a StringBuilder, and throws UnsupportedOperationException for any
 * other node. Every rendering path delegates to one MqlScriptExporter that is created lazily on
 * first use and then cached. The listener and custom operators can be set before or after that
 * exporter exists: they are stored here and also pushed into the cached exporter if there is one.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.CustomOperators;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodePrinter;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.el.parser.model.ExternalNodePrinter;

public class DefaultExternalNodePrinter implements ExternalNodePrinter {

    /**
     * Stays null until the first getScriptExporter call, then is reused for every later print.
     */
    protected MqlScriptExporter queryExporter;
    protected String tab;
    protected CustomOperators customOperators;
    protected ELNodePrinter.ELNodePrinterListener listener;


    public DefaultExternalNodePrinter(String tab) {
        this.tab = tab;
    }

    /**
     * Storing the listener lets an exporter created later receive it, while an existing exporter
     * is updated at once.
     */
    public void setPrinterListener(ELNodePrinter.ELNodePrinterListener listener) {
        this.listener = listener;
        if (queryExporter != null) {
            queryExporter.getElNodePrinter().setPrinterListener(listener);
        }
    }

    protected MqlScriptExporter getScriptExporter() {
        return getScriptExporter(false);
    }

    /**
     * The pretty flag only matters when the exporter is created. If a path node is printed first
     * through appendString, the exporter is built with pretty false, and a later prettyPrint with
     * indentation 2 reuses that same exporter.
     */
    protected MqlScriptExporter getScriptExporter(boolean pretty) {
        if (queryExporter == null) {
            queryExporter = new MqlScriptExporter(pretty, tab, true);
            if (customOperators != null) {
                queryExporter.setCustomOperators(customOperators);
            }
            queryExporter.getElNodePrinter().setPrinterListener(listener);
        }
        return queryExporter;
    }

    @Override
    public void prettyPrint(StringBuilder buf, ELNode externalNode) {
        // Passing -1 selects the compact single-line form in printQuery and
        // printParamWithCallNode.
        prettyPrint(buf, externalNode, -1);
    }

    @Override
    public void prettyPrint(StringBuilder buf, ELNode externalNode, int indentation) {
        if( externalNode instanceof BaseQueryELNode ) {
            BaseQueryELNode baseQueryNode = (BaseQueryELNode) externalNode;
            printQuery(buf, baseQueryNode.getQueryNode(), indentation);
        } else if (externalNode instanceof HPathNodeWithPredicates ) {
            printHPathNodeWithPredicates(buf, (HPathNodeWithPredicates) externalNode);
        } else if (externalNode instanceof ParameterizedWithCallNode ) {
            ParameterizedWithCallNode paramWithCallNode = (ParameterizedWithCallNode) externalNode;
            printParamWithCallNode(buf, paramWithCallNode, indentation);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void appendString(StringBuilder buf, ELNode externalNode) {
        if (externalNode instanceof BaseQueryELNode) {
            BaseQueryELNode baseQueryELNode = (BaseQueryELNode) externalNode;
            // Query nodes are appended through their own toString rather than through the
            // exporter.
            buf.append(baseQueryELNode);
        } else if (externalNode instanceof HPathNodeWithPredicates) {
            HPathNodeWithPredicates hPathNodeWithPredicates = (HPathNodeWithPredicates) externalNode;
            // The node writes its own path text, and each embedded EL node is printed by the
            // exporter's EL node printer, which carries the configured listener.
            hPathNodeWithPredicates.getPath(buf, (b,n) -> getScriptExporter().getElNodePrinter().print(b, n));
        } else if (externalNode instanceof ParameterizedWithCallNode) {
            ParameterizedWithCallNode paramWithCallNode = (ParameterizedWithCallNode) externalNode;
            buf.append(paramWithCallNode);
        } else {
            throw new UnsupportedOperationException();
        }
    }
    /**
     * Exports the external node as a readable string.
     *
     * @param buf buffer to print to
     * @param externalNode node to export
     * @param level number of tab strings written before a query
     * @param tab tab string used for the indentation
     * @param withLocation not used by this printer
     */
    @Override
    public void exportAsReadableString(StringBuilder buf, ELNode externalNode, int level, String tab, boolean withLocation) {
        if (externalNode instanceof BaseQueryELNode) {
            // Only query nodes receive the level tabs; path and call nodes are written with no
            // leading indentation, and withLocation is ignored for all three.
            for (int i = 0; i < level; ++i) {
                buf.append(tab);
            }
            BaseQueryELNode baseQueryNode = (BaseQueryELNode) externalNode;
            printQuery(buf, baseQueryNode.getQueryNode());
        } else if (externalNode instanceof HPathNodeWithPredicates) {
            HPathNodeWithPredicates hPathNodeWithPredicates = (HPathNodeWithPredicates) externalNode;
            printHPathNodeWithPredicates(buf, hPathNodeWithPredicates);

        } else if (externalNode instanceof ParameterizedWithCallNode) {
            ParameterizedWithCallNode paramWithCallNode = (ParameterizedWithCallNode) externalNode;
            printParamWithCallNode(buf, paramWithCallNode);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    protected void printHPathNodeWithPredicates(StringBuilder buf, HPathNodeWithPredicates hPathNodeWithPredicates) {
        // Unlike appendString, embedded nodes here go through the exporter's toString rather than
        // directly through its EL node printer.
        hPathNodeWithPredicates.getPath(buf, (b,n) -> getScriptExporter().toString(b, n));
    }

    protected void printQuery(StringBuilder buf, QueryNode queryNode) {
        printQuery(buf, queryNode, -1);
    }

    protected void printQuery(StringBuilder buf, QueryNode queryNode, int indentation) {
        // A negative indentation gives "( query )" on one line. With indentation 1, the output is
        // "(", a newline, the query exported at level 2, a newline, indentation at level 1, then
        // ")".
        MqlScriptExporter scriptExporter = getScriptExporter(indentation >= 0);
        if ( indentation < 0 ) {
            buf.append("( ");
            buf.append(scriptExporter.exportAsString(queryNode));
            buf.append(" )");
        } else {
            buf.append("(");
            scriptExporter.newLine(buf);
            buf.append(scriptExporter.exportAsString(queryNode, indentation+1));
            scriptExporter.newLine(buf);
            scriptExporter.indent(buf, indentation);
            buf.append(")");
        }
        // An array index, when present, is appended directly after the closing parenthesis;
        // otherwise nothing is added.
        buf.append(queryNode.hasArrayIndex() ? queryNode.getArrayIndex() : "");
    }

    protected void printParamWithCallNode(StringBuilder buf, ParameterizedWithCallNode paramWithCallNode) {
        printParamWithCallNode(buf, paramWithCallNode, -1);
    }

    protected void printParamWithCallNode(StringBuilder buf, ParameterizedWithCallNode paramWithCallNode, int indentation) {
        // The node is exported as a function call at the given indentation, using the exporter
        // obtained without the pretty flag.
        getScriptExporter().toString(buf, paramWithCallNode, ELNodeType.FUNCTION_CALL, indentation);
    }

    /**
     * The operators are kept for an exporter created later and also applied to the cached one if
     * it already exists.
     */
    public void setCustomOperators(CustomOperators customOperators) {
        this.customOperators = customOperators;
        if (queryExporter != null) {
            queryExporter.setCustomOperators(customOperators);
        }
    }
}
