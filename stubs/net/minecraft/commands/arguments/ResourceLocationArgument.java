// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.ResourceLocation;

/** Any well-formed id, known or not. */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {

    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readToken();
        ResourceLocation id = ResourceLocation.tryParse(token);
        if (id == null) {
            reader.setCursor(start);
            // Fails with a plain message naming the token, unlike Minecraft, which throws its
            // translatable invalid-id error with the reader's context.
            throw new CommandSyntaxException("Invalid id: " + token);
        }
        return id;
    }
}
