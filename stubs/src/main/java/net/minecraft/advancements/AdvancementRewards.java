// Plain stand-in for Minecraft 26.1's AdvancementRewards (only what Cairn and the stand-ins call): experience, loot, recipes, function.
package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.storage.loot.LootTable;

import org.slf4j.LoggerFactory;

public record AdvancementRewards(int experience, List<ResourceKey<LootTable>> loot, List<ResourceKey<Recipe<?>>> recipes,
        Optional<Identifier> function) {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, List.of(), List.of(), Optional.empty());
    private static final Identifier LOOT_TABLE = Identifier.withDefaultNamespace("loot_table");
    public static final Codec<AdvancementRewards> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("experience", 0).forGetter(AdvancementRewards::experience),
            keys(id -> ResourceKey.<LootTable>create(LOOT_TABLE, id)).optionalFieldOf("loot", List.of())
                    .forGetter(AdvancementRewards::loot),
            keys(Recipe::key).optionalFieldOf("recipes", List.of()).forGetter(AdvancementRewards::recipes),
            Identifier.CODEC.optionalFieldOf("function").forGetter(AdvancementRewards::function)
    ).apply(instance, AdvancementRewards::new));
    private static final Random RANDOM = new Random();

    private static <T> Codec<List<ResourceKey<T>>> keys(Function<Identifier, ResourceKey<T>> key) {
        return Identifier.CODEC.xmap(key, ResourceKey::identifier).listOf();
    }

    public void grant(ServerPlayer player) {
        if (experience != 0) {
            player.giveExperiencePoints(experience);
        }
        for (ResourceKey<LootTable> key : loot) {
            player.level().getServer().reloadableRegistries().getLootTable(key).getRandomItems(RANDOM)
                    .forEach(player::addItem);
        }
        if (!recipes.isEmpty()) {
            player.awardRecipes(recipes.stream().map(ResourceKey::identifier).toList());
        }
        // This stub only logs the function id. Minecraft runs the function through the server's
        // function manager, with the player as the source.
        function.ifPresent(id -> LoggerFactory.getLogger("Advancements")
                .info("Running function {} for {}", id, player.getGameProfile().name()));
    }
}
