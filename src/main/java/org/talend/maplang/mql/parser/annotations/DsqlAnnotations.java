/*
 * The annotations a caller allows in scripts: each with a name (matched without regard to case), a
 * type, whether it may be given only once per node, and its supported and mandatory parameters.
 * The parameter "enabled" is supported by every annotation.
 */
package org.talend.maplang.mql.parser.annotations;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.talend.maplang.mql.parser.model.annotations.AnnotationType;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationParamNode;

/**
 * Keeps one Definition per lower-cased annotation name. Every query lower-cases its argument the
 * same way, so "Cache", "CACHE" and "cache" all find the same entry.
 */
public class DsqlAnnotations {

    /**
     * Compared ignoring case in isEnabledParameter. It is never stored in a Definition, so
     * isSupportedParameter only accepts it if a definition lists it.
     */
    private static final String ENABLED_PARAMETER = "enabled"; //$NON-NLS-1$

    /**
     * Keys are lower-cased names; a null name throws a NullPointerException from toLowerCase in
     * every method that takes one.
     */
    private final Map<String, Definition> definitions = new HashMap<>();

    /**
     * Defines an annotation; the mandatory parameters are supported ones too.
     */
    public void defineAnnotation(String name, AnnotationType type, boolean singleton, String[] supportedParameters,
            String[] mandatoryParameters) {
        // Defining a name a second time, in any case, replaces the earlier definition.
        definitions.put(name.toLowerCase(), new Definition(type, singleton, supportedParameters, mandatoryParameters));
    }

    public static boolean isEnabledParameter(MqlAnnotationParamNode param) {
        // A parameter with a null name gives false, because equalsIgnoreCase returns false for
        // null.
        return ENABLED_PARAMETER.equalsIgnoreCase(param.getName());
    }

    public boolean isDefinedAnnotation(String name) {
        return definitions.containsKey(name.toLowerCase());
    }

    public boolean isAnnotationOfType(String name, AnnotationType type) {
        Definition definition = definitions.get(name.toLowerCase());
        // Returns false both for an undefined name and for a defined name of another type.
        return definition != null && definition.type == type;
    }

    public boolean isSingletonAnnotation(String name) {
        Definition definition = definitions.get(name.toLowerCase());
        return definition != null && definition.singleton;
    }

    public boolean isAnnotationWithParameters(String name) {
        Definition definition = definitions.get(name.toLowerCase());
        // Only the supported list is counted, so an annotation defined with mandatory parameters
        // and no supported ones gives false here.
        return definition != null && definition.supportedParameters.length > 0;
    }

    public boolean isSupportedParameter(String annotationName, String parameterName) {
        Definition definition = definitions.get(annotationName.toLowerCase());
        // Both lists are searched, and the parameter name is compared ignoring case. For example,
        // with supported {"ttl"} and mandatory {"key"}, the parameter "KEY" is accepted.
        return definition != null && (contains(definition.supportedParameters, parameterName)
                || contains(definition.mandatoryParameters, parameterName));
    }

    public String[] getMandatoryAnnotationParameters(String name) {
        Definition definition = definitions.get(name.toLowerCase());
        // Returns a copy, so callers cannot change the stored array. Returns null for an undefined
        // name and an empty array for a definition without mandatory parameters.
        return definition != null ? definition.mandatoryParameters.clone() : null;
    }

    private static boolean contains(String[] names, String name) {
        return Arrays.stream(names).anyMatch(n -> n.equalsIgnoreCase(name));
    }

    private static class Definition {
        private final AnnotationType type;
        private final boolean singleton;
        private final String[] supportedParameters;
        private final String[] mandatoryParameters;

        Definition(AnnotationType type, boolean singleton, String[] supportedParameters, String[] mandatoryParameters) {
            this.type = type;
            this.singleton = singleton;
            // Null arrays become empty ones, so the length checks and the streams in contains
            // never see null.
            this.supportedParameters = supportedParameters != null ? supportedParameters : new String[0];
            this.mandatoryParameters = mandatoryParameters != null ? mandatoryParameters : new String[0];
        }
    }
}
