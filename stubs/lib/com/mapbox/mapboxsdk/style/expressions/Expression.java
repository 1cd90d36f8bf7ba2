/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): a style expression, kept as its JSON form. */
package com.mapbox.mapboxsdk.style.expressions;

public class Expression {

    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Number number) {
        return new Expression("literal", number);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression has(String key) {
        return new Expression("has", key);
    }

    public static Expression toNumber(Expression input) {
        return new Expression("to-number", input);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression division(Expression a, Expression b) {
        return new Expression("/", a, b);
    }

    public static Expression gt(Expression a, Expression b) {
        return new Expression(">", a, b);
    }

    public static Expression gte(Expression a, Expression b) {
        return new Expression(">=", a, b);
    }

    public static Expression lt(Expression a, Expression b) {
        return new Expression("<", a, b);
    }

    public static Expression all(Expression... conditions) {
        return new Expression("all", (Object[]) conditions);
    }

    /** A literal is its value; anything else is ["operator", arguments...], as in the style spec. */
    @Override
    public String toString() {
        if (operator.equals("literal")) {
            return String.valueOf(arguments[0]);
        }
        StringBuilder json = new StringBuilder("[\"").append(operator).append('"');
        for (Object argument : arguments) {
            json.append(", ");
            json.append(argument instanceof String ? "\"" + argument + "\"" : argument);
        }
        return json.append(']').toString();
    }
}
