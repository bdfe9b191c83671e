/*
 * Collects one parameterized WITH definition: its name, its parameters and its content.
 */
package org.talend.maplang.mql.parser.model.internal;

public interface ParameterizedWithContext extends WithContext {

    void addParameter(String parameter);
}
