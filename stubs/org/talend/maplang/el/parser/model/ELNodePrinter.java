/*
 * Stand-in for the expression library's ELNodePrinter (the library cannot be had here): writes an
 * expression tree back as text, with parentheses where operator precedence needs them, and hands
 * EXTERNAL nodes to its ExternalNodePrinter.
 */
package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.CustomOperators;

public class ELNodePrinter {

    /** Told of every node printed, with where its text begins and ends in the buffer. */
    public interface ELNodePrinterListener {
        void nodePrinted(ELNode node, int beginOffset, int endOffset);
    }

    private final ExternalNodePrinter externalNodePrinter;

    private ELNodePrinterListener listener;

    private CustomOperators customOperators;

    public ELNodePrinter(ExternalNodePrinter externalNodePrinter) {
        this.externalNodePrinter = externalNodePrinter;
    }

    public void setPrinterListener(ELNodePrinterListener listener) {
        this.listener = listener;
    }

    public void setCustomOperators(CustomOperators customOperators) {
        this.customOperators = customOperators;
    }

    public void print(StringBuilder buf, ELNode node) {
        prettyPrint(buf, node, -1);
    }

    /** A negative indentation prints EXTERNAL nodes in their compact form. */
    public void prettyPrint(StringBuilder buf, ELNode node, int indentation) {
        int begin = buf.length();
        ELNodeType type = node.getType();
        int precedence = type.getPrecedence();
        switch (type) {
        case ROOT:
            for (ELNode child : node.getChildren()) {
                prettyPrint(buf, child, indentation);
            }
            break;
        case EXTERNAL:
            externalNodePrinter.prettyPrint(buf, node, indentation);
            break;
        case FUNCTION_CALL:
            buf.append(node.getImage()).append('(');
            for (int i = 0; i < node.getChildren().size(); i++) {
                buf.append(i > 0 ? ", " : ""); //$NON-NLS-1$ //$NON-NLS-2$
                prettyPrint(buf, node.getChild(i), indentation);
            }
            buf.append(')');
            break;
        case NOT:
        case NEGATE:
            String operator = operator(node);
            buf.append(operator);
            if (Character.isLetter(operator.charAt(operator.length() - 1))) {
                buf.append(' ');
            }
            printOperand(buf, node.getChild(0), precedence, indentation);
            break;
        default:
            if (precedence > 0) {
                printOperand(buf, node.getChild(0), precedence, indentation);
                buf.append(' ').append(operator(node)).append(' ');
                // operators associate to the left, so an equal right operand needs parentheses
                printOperand(buf, node.getChild(1), precedence + 1, indentation);
            } else {
                buf.append(node.getImage());
            }
        }
        if (listener != null) {
            listener.nodePrinted(node, begin, buf.length());
        }
    }

    private void printOperand(StringBuilder buf, ELNode operand, int minPrecedence, int indentation) {
        int precedence = operand.getType().getPrecedence();
        boolean parentheses = precedence > 0 && precedence < minPrecedence;
        buf.append(parentheses ? "(" : ""); //$NON-NLS-1$ //$NON-NLS-2$
        prettyPrint(buf, operand, indentation);
        buf.append(parentheses ? ")" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private String operator(ELNode node) {
        String custom = customOperators != null ? customOperators.getImage(node.getType()) : null;
        return custom != null ? custom : node.getImage();
    }
}
