// Stand-in for Brigadier: only what Jayden's Parkour calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;

/** Holds registered command trees; parses a line (no leading '/') through them and runs it. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        // A literal registered again replaces the earlier tree here, whereas Brigadier merges the
        // new node's command and children into the existing node of that name.
        root.getArguments().removeIf(c -> c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(command.getLiteral()));
        root.then(command);
    }

    /** Tokens are separated by single spaces; the node the line ends on must have a command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip(); // the space after the previous token
            ArgumentBuilder<S, ?> next = match(node, reader, arguments);
            if (next == null) {
                throw new CommandSyntaxException((node == root ? "Unknown command" : "Unexpected argument")
                        + " at " + reader.getCursor() + ": " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Host-only: completions for the last (partly typed) token of input, sorted. */
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> suggest(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        TreeSet<String> texts = new TreeSet<>();
        try {
            while (reader.getCursor() < start) {
                if (node != root) reader.skip();
                if (reader.getCursor() == start) break;
                node = match(node, reader, arguments);
                if (node == null) return CompletableFuture.completedFuture(new Suggestions(List.of()));
            }
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                CompletableFuture<Suggestions> found;
                if (child instanceof LiteralArgumentBuilder<?> literal) {
                    // The literal itself is not lowercased, so one with capital letters is never
                    // offered, whereas Brigadier compares the literal's lowercase form.
                    if (literal.getLiteral().startsWith(builder.getRemainingLowerCase())) builder.suggest(literal.getLiteral());
                    found = builder.buildFuture();
                } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                    found = ((RequiredArgumentBuilder<S, ?>) argument).getSuggestionsProvider()
                            .getSuggestions(new CommandContext<>(source, arguments), builder);
                } else {
                    continue;
                }
                found.join().getList().forEach(s -> texts.add(s.getText()));
            }
        } catch (CommandSyntaxException e) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        List<Suggestion> list = new ArrayList<>();
        for (String text : texts) list.add(new Suggestion(text));
        return CompletableFuture.completedFuture(new Suggestions(list));
    }

    /** The child that reads the token at the cursor: a literal by equal text, else the first argument that parses. */
    private @Nullable ArgumentBuilder<S, ?> match(ArgumentBuilder<S, ?> node, StringReader reader,
            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readToken();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(token)) return child;
        }
        CommandSyntaxException error = null;
        // Takes the first argument child that parses up to a space or the end, whereas Brigadier
        // tries every argument child and keeps the best parse.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument)) continue;
            reader.setCursor(start);
            try {
                Object value = argument.getType().parse(reader);
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(argument.getName(), value);
                    return child;
                }
                if (error == null) error = new CommandSyntaxException("Invalid " + argument.getName() + ": " + token);
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        reader.setCursor(start);
        if (error != null) throw error;
        return null;
    }
}
