package org.talend.maplang.mql.parser.model;

/**
 * MQL identity projection node (<code>SELECT *</code> or <code>*</code>).
 */
public class AssignAllNode extends AbstractMqlNode {

}
