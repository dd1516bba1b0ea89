/*
 * Declaration flags a function reports: suspend, inline, infix, external and operator, each a
 * boolean.
 */
package app.metadata;

import app.function.BaseFunction;

public interface FunctionFlags extends DeclarationOwner, BaseFunction {

    boolean isSuspend();

    boolean isInline();

    boolean isInfix();

    boolean isExternal();

    boolean isOperator();
}
