package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's dispatcher. A line is split into words at spaces; each word must match
 * a child of the node reached so far (a literal, or an argument that parses it), and the last
 * node's command runs.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Unlike Brigadier, which takes a child literal matching the word ahead of any argument, this
     * takes the first child in registration order that accepts the word.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.split(" ", -1)) {
            node = match(nodes, word, arguments);
            nodes = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Suggestions for the last, partly typed word of the line. */
    public Suggestions suggest(String input, S source) throws CommandSyntaxException {
        // Brigadier has no such method; its completions come as a future from
        // getCompletionSuggestions on a parse result.
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        for (int i = 0; i < words.length - 1; i++) {
            nodes = match(nodes, words[i], arguments).getChildren();
        }
        List<String> found = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) {
            SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
            found.addAll(node.listSuggestions(new CommandContext<>(source, arguments), builder).getList());
        }
        return new Suggestions(found);
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> nodes, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException(
                nodes.isEmpty() ? "Incorrect argument for command: " + word : "Unknown or incomplete command: " + word);
        for (ArgumentBuilder<S, ?> node : nodes) {
            try {
                if (node.parse(word, arguments)) {
                    return node;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
