// Stand-in for Brigadier: only what Jayden's Parkour calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;
    private final double max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only the bounded factory; Brigadier also has doubleArg() and doubleArg(min), which default
     * the bounds to -Double.MAX_VALUE and Double.MAX_VALUE.
     */
    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    /** Digits, '.' and '-' only; a value outside [min, max] is a syntax error. */
    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        StringBuilder number = new StringBuilder();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '.' || reader.peek() == '-')) {
            number.append(reader.peek());
            reader.skip();
        }
        double value;
        try {
            value = Double.parseDouble(number.toString());
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Expected a number at " + start);
        }
        if (value < min || value > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Number must be between " + min + " and " + max + ", found " + value);
        }
        return value;
    }
}
