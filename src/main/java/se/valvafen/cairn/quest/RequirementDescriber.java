/*
 * Turns an advancement's criteria into translatable text for players, both for single requirements
 * and for whole requirement groups, and reports advancements that need no player work. describe
 * walks the requirement groups and maps each criterion to a line through an ordered chain of
 * trigger-instance checks. It then adds the criterion name to any lines that render the same.
 * describeGroups takes those lines and builds one text per group, either merging alternatives that
 * share a key or summarising them by trigger. Shared helpers look up registry names for items,
 * blocks, entities, biomes and recipes, cap long name lists, and read loot conditions through
 * mixin accessors.
 */
package se.valvafen.cairn.quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.criterion.BlockPredicate;
import net.minecraft.advancements.criterion.BredAnimalsTrigger;
import net.minecraft.advancements.criterion.ChangeDimensionTrigger;
import net.minecraft.advancements.criterion.ConsumeItemTrigger;
import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.advancements.criterion.EffectsChangedTrigger;
import net.minecraft.advancements.criterion.EnchantedItemTrigger;
import net.minecraft.advancements.criterion.EnterBlockTrigger;
import net.minecraft.advancements.criterion.EntityPredicate;
import net.minecraft.advancements.criterion.FilledBucketTrigger;
import net.minecraft.advancements.criterion.FishingRodHookedTrigger;
import net.minecraft.advancements.criterion.ImpossibleTrigger;
import net.minecraft.advancements.criterion.InventoryChangeTrigger;
import net.minecraft.advancements.criterion.ItemPredicate;
import net.minecraft.advancements.criterion.ItemUsedOnLocationTrigger;
import net.minecraft.advancements.criterion.KilledTrigger;
import net.minecraft.advancements.criterion.LocationPredicate;
import net.minecraft.advancements.criterion.LootTableTrigger;
import net.minecraft.advancements.criterion.PlayerInteractTrigger;
import net.minecraft.advancements.criterion.PlayerTrigger;
import net.minecraft.advancements.criterion.RecipeCraftedTrigger;
import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.advancements.criterion.SummonedEntityTrigger;
import net.minecraft.advancements.criterion.TameAnimalTrigger;
import net.minecraft.advancements.criterion.TradeTrigger;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.mixin.ContextAwarePredicateAccessor;
import se.valvafen.cairn.mixin.SmithingTrimRecipeAccessor;
import se.valvafen.cairn.network.CairnPayloads;

/**
 * Translates an advancement's criteria into one human-readable line each,
 * built from the criteria's predicate data. Items and entities are named up
 * to a cap, then described by tag or a count. Lines carry the name of their
 * criterion and the index of their requirement group.
 */
public final class RequirementDescriber {
    /**
     * Cap on registry entries named one by one in a list. Longer tag-backed sets become "any
     * <tag>", and longer plain sets end with a "+N more" suffix.
     */
    private static final int MAX_NAMES = 4;
    /**
     * Largest alternative group still spelled out entry by entry. Bigger same-trigger groups get a
     * count summary instead.
     */
    private static final int MAX_GROUP_NAMES = 5;

    private RequirementDescriber() {
    }

    /** Every criterion, in AND-group order. */
    public static List<CairnPayloads.Requirement> describe(MinecraftServer server, AdvancementHolder holder) {
        // Lines are added in group order, and within a group in the order the requirement lists
        // name the criteria, so each group's members stay contiguous.
        List<CairnPayloads.Requirement> lines = new ArrayList<>();
        List<List<String>> groups = holder.value().requirements().requirements();
        Map<String, Integer> repeats = new HashMap<>();
        for (int group = 0; group < groups.size(); group++) {
            for (String name : groups.get(group)) {
                // A name listed in the requirements but absent from the criteria map still gets a
                // line, its humanized name, rather than being dropped.
                Criterion<?> criterion = holder.value().criteria().get(name);
                Component text = criterion == null ? humanize(name) : describe(server, name, criterion);
                // Counts are keyed by the resolved plain string, not the component. Two lines with
                // different keys but the same rendered text therefore also count as repeats.
                repeats.merge(text.getString(), 1, Integer::sum);
                lines.add(new CairnPayloads.Requirement(name, group, text));
            }
        }
        // Lines that read the same get their criterion name appended, so
        // each stays unambiguous.
        for (int i = 0; i < lines.size(); i++) {
            CairnPayloads.Requirement line = lines.get(i);
            // Every text checked here was counted by the first loop, so the lookup always finds an
            // entry. Example: criteria zombie_1 and zombie_2 that both read "Kill: Zombie" become
            // "Kill: Zombie (Zombie 1)" and "Kill: Zombie (Zombie 2)".
            if (repeats.get(line.text().getString()) > 1) {
                // Group index and criterion name are kept and only the text is wrapped. The
                // wrapped line has two arguments, so mergeSubjects later declines to merge it.
                lines.set(i, new CairnPayloads.Requirement(
                        line.criterion(),
                        line.group(),
                        text("named", "%s (%s)", line.text(), humanize(line.criterion()))));
            }
        }
        return lines;
    }

    /**
     * One line per requirement group. A group holds alternatives
     * (any-one-of): single-member groups read as that member, mixed
     * triggers collapse to a count of requirements, and same-trigger groups
     * are merged by subject when few or get a shared summary otherwise.
     * Results line up index-for-index with the group ids.
     */
    public static List<Component> describeGroups(MinecraftServer server, AdvancementHolder holder,
            List<CairnPayloads.Requirement> lines) {
        // Expects the lines produced by describe for the same holder, so each line's group field
        // indexes into this same requirements list.
        List<List<String>> groups = holder.value().requirements().requirements();
        List<Component> texts = new ArrayList<>();
        for (int group = 0; group < groups.size(); group++) {
            int index = group;
            // Filters the whole line list once per group, so the cost grows with groups times
            // lines. Member order follows the input list.
            List<CairnPayloads.Requirement> members = lines.stream().filter(line -> line.group() == index).toList();
            if (members.size() == 1) {
                texts.add(members.getFirst().text());
            } else if (members.isEmpty()) {
                // A group with no matching lines falls back to the humanized name of its first
                // listed criterion.
                texts.add(humanize(groups.get(group).getFirst()));
            } else {
                texts.add(groupText(server, holder, members));
            }
        }
        return texts;
    }

    /**
     * Builds the summary for a group of two or more alternatives. If members use different trigger
     * paths, the result is a plain count. With a shared path, it tries three things in order: the
     * smithing-trim case, merging up to MAX_GROUP_NAMES subjects, and a trigger-specific count
     * phrase.
     */
    private static Component groupText(MinecraftServer server, AdvancementHolder holder,
            List<CairnPayloads.Requirement> members) {
        String common = null;
        Criterion<?> first = null;
        for (CairnPayloads.Requirement member : members) {
            Criterion<?> criterion = holder.value().criteria().get(member.criterion());
            // A member whose criterion is missing or whose trigger is unregistered gets the path
            // "?", so it matches only other such members.
            Identifier trigger = criterion == null ? null : triggerId(criterion);
            String path = trigger == null ? "?" : trigger.getPath();
            if (common == null) {
                common = path;
                // The first member's criterion is kept for the location case, which inspects it to
                // choose between structure and biome wording.
                first = criterion;
            } else if (!common.equals(path)) {
                // Returns at the first mismatch. Example: an inventory_changed member followed by
                // a consume_item member in a three-member group gives "Complete one of 3
                // requirements".
                return text("group.any", "Complete one of %s requirements", members.size());
            }
        }

        int count = members.size();
        // Checked before merging, so a group of trim recipes reads as one action rather than a
        // list of trim patterns.
        if (common != null && common.equals("recipe_crafted") && allSmithingTrims(server, holder, members)) {
            return text("group.trim", "Apply an armor trim at a Smithing Table");
        }

        // Few alternatives: name them, merging matching subjects
        // ("Obtain: X or Y" rather than "Obtain one of 2 items...").
        Component merged = count <= MAX_GROUP_NAMES ? mergeSubjects(members) : null;
        if (merged != null) {
            return merged;
        }

        // Matches on the trigger path alone, so the namespace plays no part.
        return switch (common == null ? "" : common) {
            case "inventory_changed" -> text("group.obtain", "Obtain one of %s items", count);
            case "consume_item" -> text("group.consume", "Eat or drink one of %s foods", count);
            case "player_killed_entity" -> text("group.kill", "Kill one of %s mobs", count);
            case "bred_animals" -> text("group.breed", "Breed one of %s animals", count);
            case "tame_animal" -> text("group.tame", "Tame one of %s animals", count);
            case "recipe_crafted" -> text("group.craft", "Craft one of %s recipes", count);
            case "placed_block" -> text("group.place", "Place one of %s blocks", count);
            case "location" -> {
                // Only the first member is inspected. If its location filters on a structure, the
                // whole group reads as structures; otherwise it reads as biomes, even when the
                // location filters on neither.
                LocationPredicate location = first != null
                        && first.triggerInstance() instanceof PlayerTrigger.TriggerInstance ti
                        ? ti.player().map(RequirementDescriber::entityLocation).orElse(null)
                        : null;
                yield location != null && location.structures().isPresent()
                        ? text("group.structure", "Find one of %s structures", count)
                        : text("group.biome", "Visit one of %s biomes", count);
            }
            // Other trigger paths get the count plus the humanized path, for example "Complete one
            // of 3: Player Hurt Entity".
            default -> text("group.any_named", "Complete one of %s: %s", count, humanize(
                    common == null ? "" : common));
        };
    }

    /**
     * Merges alternatives whose single subjects share the same line
     * (e.g. both are "Obtain: %s" → "Obtain: X or Y").
     */
    private static @Nullable Component mergeSubjects(List<CairnPayloads.Requirement> members) {
        // The first member's key and fallback become the template for the merged line.
        String key = null;
        String fallback = null;
        List<Component> subjects = new ArrayList<>();
        for (CairnPayloads.Requirement member : members) {
            // Each member must be a translatable with exactly one component argument. Anything
            // else, such as a line already carrying a "(name)" suffix or an argument-free line
            // like "Place a block", makes the merge give up.
            if (!(member.text().getContents() instanceof TranslatableContents translatable)
                    || translatable.getArgs().length != 1
                    || !(translatable.getArgs()[0] instanceof Component subject)) {
                return null;
            }
            if (key == null) {
                key = translatable.getKey();
                fallback = translatable.getFallback();
            } else if (!key.equals(translatable.getKey())) {
                return null;
            }
            subjects.add(subject);
        }
        // Reached only with an empty member list.
        if (key == null) {
            return null;
        }
        MutableComponent joined = null;
        // Joins as "A, B or C", with commas between entries and " or " before the last. The first
        // subject is copied, so appending the rest leaves the member's own text unchanged.
        for (int i = 0; i < subjects.size(); i++) {
            Component subject = subjects.get(i);
            if (joined == null) {
                joined = subject.copy();
            } else {
                joined.append(i == subjects.size() - 1 ? text("or", " or ") : Component.literal(", "))
                        .append(subject);
            }
        }
        // A null fallback can only come from a plain translatable member. Lines built by text
        // always carry one.
        return fallback == null
                ? Component.translatable(key, joined)
                : Component.translatableWithFallback(key, fallback, joined);
    }

    /** True when every alternative crafts a smithing trim recipe. */
    private static boolean allSmithingTrims(MinecraftServer server, AdvancementHolder holder,
            List<CairnPayloads.Requirement> members) {
        // Returns false if any member is not a recipe_crafted instance, or if its recipe is not
        // loaded on this server or is not a trim recipe.
        for (CairnPayloads.Requirement member : members) {
            Criterion<?> criterion = holder.value().criteria().get(member.criterion());
            if (!(criterion != null
                    && criterion.triggerInstance() instanceof RecipeCraftedTrigger.TriggerInstance crafted)) {
                return false;
            }
            RecipeHolder<?> recipe = server.getRecipeManager().byKey(crafted.recipeId()).orElse(null);
            if (recipe == null || !(recipe.value() instanceof SmithingTrimRecipe)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any criterion uses the tick trigger, or when no criterion
     * can be completed at all (none, or only impossible ones).
     */
    public static boolean isFree(AdvancementHolder holder) {
        // Missing criteria are skipped, so they count as neither free nor possible.
        boolean anyPossible = false;
        for (List<String> group : holder.value().requirements().requirements()) {
            for (String name : group) {
                Criterion<?> criterion = holder.value().criteria().get(name);
                if (criterion == null) {
                    continue;
                }
                Identifier trigger = triggerId(criterion);
                // A single tick criterion ends the scan at once, whatever the other criteria are.
                if (trigger != null && trigger.equals(Identifier.withDefaultNamespace("tick"))) {
                    return true;
                }
                if (!(criterion.triggerInstance() instanceof ImpossibleTrigger.TriggerInstance)) {
                    anyPossible = true;
                }
            }
        }
        // Example: criteria that are all impossible triggers, or an empty requirement list, give
        // true. A single obtain criterion gives false.
        return !anyPossible;
    }

    /**
     * Maps one criterion to its line by testing trigger-instance types in a fixed order, and the
     * first match wins. The trigger path separates triggers that share an instance class.
     * Instances that match a type but lack the needed data fall through to the generic fallback at
     * the end.
     */
    private static Component describe(MinecraftServer server, String name, Criterion<?> criterion) {
        Identifier trigger = triggerId(criterion);
        // An unregistered trigger yields an empty path, which matches none of the path checks
        // below.
        String triggerPath = trigger == null ? "" : trigger.getPath();
        CriterionTriggerInstance instance = criterion.triggerInstance();

        if (instance instanceof InventoryChangeTrigger.TriggerInstance inv) {
            if (inv.items().isEmpty()) {
                return text("obtain_any", "Obtain any item");
            }
            // Each item predicate contributes its own name list. The lists are joined with plain
            // commas, unlike the " or " used inside a single predicate's list.
            MutableComponent all = null;
            for (ItemPredicate predicate : inv.items()) {
                Component names = itemNames(predicate);
                all = all == null ? names.copy() : all.append(", ").append(names);
            }
            return text("obtain", "Obtain: %s", all);
        }

        if (instance instanceof ConsumeItemTrigger.TriggerInstance consume) {
            return consume.item()
                    .map(predicate -> text("consume", "Eat or drink: %s", itemNames(predicate)))
                    .orElseGet(() -> text("consume_any", "Eat or drink anything"));
        }

        if (instance instanceof KilledTrigger.TriggerInstance killed) {
            Component target = entityNames(killed.entity());
            // One instance class serves both directions, so the path tells a player kill apart
            // from the player being killed.
            if (triggerPath.equals("entity_killed_player")) {
                return target != null
                        ? text("killed_by", "Get killed by: %s", target)
                        : text("killed_by_any", "Get killed by a mob");
            }
            return target != null
                    ? text("kill", "Kill: %s", target)
                    : text("kill_any", "Kill any mob");
        }

        // PlayerTrigger instances with any other path skip this branch and reach the generic
        // fallback.
        if (instance instanceof PlayerTrigger.TriggerInstance player
                && triggerPath.equals("location")) {
            Component where = locationText(player.player().map(RequirementDescriber::entityLocation).orElse(null));
            return where != null ? where : text("location_any", "Visit a specific location");
        }

        if (instance instanceof RecipeCraftedTrigger.TriggerInstance crafted) {
            RecipeHolder<?> recipe = server.getRecipeManager().byKey(crafted.recipeId()).orElse(null);
            // For trim recipes, the line names the trim pattern, read through the mixin accessor,
            // instead of resolving the recipe id.
            if (recipe != null && recipe.value() instanceof SmithingTrimRecipe trim) {
                var pattern = ((SmithingTrimRecipeAccessor) trim).cairn$getPattern();
                return text("apply_trim", "Apply: %s", pattern.value().description());
            }
            return text("craft", "Craft: %s", recipeName(crafted.recipeId()));
        }

        if (instance instanceof RecipeUnlockedTrigger.TriggerInstance unlocked) {
            return text("unlock_recipe", "Unlock recipe: %s", recipeName(unlocked.recipe()));
        }

        if (instance instanceof BredAnimalsTrigger.TriggerInstance bred) {
            Component parent = entityNames(bred.parent());
            Component partner = entityNames(bred.partner());
            // The parent filter is preferred. The partner is used only when the parent has no
            // entity type.
            Component animal = parent != null ? parent : partner;
            return animal != null
                    ? text("breed", "Breed: %s", animal)
                    : text("breed_any", "Breed two animals");
        }

        if (instance instanceof TameAnimalTrigger.TriggerInstance tame) {
            Component animal = entityNames(tame.entity());
            return animal != null
                    ? text("tame", "Tame: %s", animal)
                    : text("tame_any", "Tame an animal");
        }

        if (instance instanceof ItemUsedOnLocationTrigger.TriggerInstance used) {
            return itemUsedText(triggerPath, used);
        }

        if (instance instanceof ChangeDimensionTrigger.TriggerInstance dim) {
            // A destination wins over an origin when both are set.
            if (dim.to().isPresent()) {
                return text("enter_dimension", "Enter: %s", dimensionName(dim.to().get()));
            }
            if (dim.from().isPresent()) {
                return text("leave_dimension", "Leave: %s", dimensionName(dim.from().get()));
            }
            return text("change_dimension", "Travel to another dimension");
        }

        if (instance instanceof FilledBucketTrigger.TriggerInstance bucket) {
            return bucket.item()
                    .map(predicate -> text("fill_bucket", "Fill a bucket: %s", itemNames(predicate)))
                    .orElseGet(() -> text("fill_bucket_any", "Fill a bucket"));
        }

        if (instance instanceof FishingRodHookedTrigger.TriggerInstance fish) {
            // Prefer the hooked entity, then the caught item.
            Component target = entityNames(fish.entity());
            if (target == null) {
                target = fish.item().map(RequirementDescriber::itemNames).orElse(null);
            }
            return target != null
                    ? text("fish", "Fish up: %s", target)
                    : text("fish_any", "Catch something with a fishing rod");
        }

        if (instance instanceof EnchantedItemTrigger.TriggerInstance) {
            return text("enchant", "Enchant an item");
        }

        if (instance instanceof TradeTrigger.TriggerInstance trade) {
            return trade.item()
                    .map(predicate -> text("trade_for", "Trade with a villager for: %s", itemNames(predicate)))
                    .orElseGet(() -> text("trade", "Trade with a villager"));
        }

        // An enter_block instance without a block skips this branch and ends at the generic
        // fallback.
        if (instance instanceof EnterBlockTrigger.TriggerInstance enter && enter.block().isPresent()) {
            return text("enter_block", "Stand inside: %s", enter.block().get().value().getName());
        }

        if (instance instanceof PlayerInteractTrigger.TriggerInstance interact) {
            Component target = entityNames(interact.entity());
            Component item = interact.item().map(RequirementDescriber::itemNames).orElse(null);
            // The item is shown only together with an entity. An item filter on its own reads as a
            // plain interaction.
            if (item != null && target != null) {
                return text("use_item_on", "Use %s on: %s", item, target);
            }
            return target != null
                    ? text("interact", "Interact with: %s", target)
                    : text("interact_any", "Interact with a mob");
        }

        if (instance instanceof SummonedEntityTrigger.TriggerInstance summoned) {
            Component target = entityNames(summoned.entity());
            return target != null
                    ? text("summon", "Summon: %s", target)
                    : text("summon_any", "Summon a creature");
        }

        // With no effects filter, this falls to the generic fallback. An empty effect map gives
        // the "Gain a status effect" line.
        if (instance instanceof EffectsChangedTrigger.TriggerInstance effects && effects.effects().isPresent()) {
            MutableComponent all = null;
            // Effect names are joined with commas in the map's iteration order.
            for (Holder<MobEffect> effect : effects.effects().get().effectMap().keySet()) {
                all = all == null
                        ? effect.value().getDisplayName().copy()
                        : all.append(", ").append(effect.value().getDisplayName());
            }
            return all != null
                    ? text("effects", "Have the effect(s): %s", all)
                    : text("effects_any", "Gain a status effect");
        }

        if (instance instanceof LootTableTrigger.TriggerInstance loot) {
            // Only the last path segment of the loot table id is humanized, so
            // "chests/simple_dungeon" reads "Simple Dungeon".
            return text("container_loot", "Open a loot chest: %s", humanize(loot.lootTable().identifier().getPath()));
        }

        if (instance instanceof ImpossibleTrigger.TriggerInstance) {
            return text("impossible", "Cannot be completed normally");
        }

        // Reached only when no branch matched. With no registered trigger, the criterion name is
        // all there is to show.
        if (trigger == null) {
            return humanize(name);
        }

        // Fallback: the trigger's readable name, plus the criterion's own
        // name when it carries information beyond the trigger itself
        // ("obtain_feathers") — otherwise identical fallbacks collide.
        Component base = humanize(triggerPath);
        // Example: criterion "hit_zombie" on trigger "player_hurt_entity" reads "Player Hurt
        // Entity (Hit Zombie)". A name equal to the path, or any namespaced name, gives just the
        // trigger name.
        return name.equals(triggerPath) || name.contains(":")
                ? base
                : text("named", "%s (%s)", base, humanize(name));
    }

    /**
     * Reads block and tool from the location conditions, then picks the wording. placed_block
     * always reads as placing. Other paths prefer "Use tool on block", then the tool alone, then
     * the block alone, then the humanized path.
     */
    private static Component itemUsedText(String triggerPath, ItemUsedOnLocationTrigger.TriggerInstance used) {
        Component block = null;
        Component tool = null;
        if (used.location().isPresent()) {
            // Conditions are read in order, and a later block or tool condition overrides an
            // earlier one. A location check without a block filter keeps the previous block.
            for (LootItemCondition condition : conditions(used.location().get())) {
                if (condition instanceof LocationCheck check && check.predicate().isPresent()) {
                    block = check.predicate().get().block().map(RequirementDescriber::blockNames).orElse(block);
                } else if (condition instanceof LootItemBlockStatePropertyCondition state) {
                    block = state.block().value().getName();
                } else if (condition instanceof MatchTool match && match.predicate().isPresent()) {
                    tool = itemNames(match.predicate().get());
                }
            }
        }
        if (triggerPath.equals("placed_block")) {
            return block != null
                    ? text("place", "Place: %s", block)
                    : text("place_any", "Place a block");
        }
        if (tool != null && block != null) {
            return text("use_on_block", "Use %s on: %s", tool, block);
        }
        if (tool != null) {
            return text("use_item", "Use: %s", tool);
        }
        return block != null
                ? text("use_block", "Use: %s", block)
                : humanize(triggerPath);
    }

    /**
     * Scans for the first entity-property condition that has a located filter or a steppingOn
     * filter. It returns located if present, otherwise steppingOn, and skips conditions that have
     * neither.
     */
    private static @Nullable LocationPredicate entityLocation(ContextAwarePredicate predicate) {
        for (LootItemCondition condition : conditions(predicate)) {
            if (condition instanceof LootItemEntityPropertyCondition property && property.predicate().isPresent()) {
                EntityPredicate entity = property.predicate().get();
                if (entity.location().located().isPresent()) {
                    return entity.location().located().get();
                }
                if (entity.location().steppingOn().isPresent()) {
                    return entity.location().steppingOn().get();
                }
            }
        }
        return null;
    }

    /**
     * Checks filters in the order structures, biomes, block, dimension, and describes only the
     * first one present. Null means nothing could be described, and the caller then picks a
     * generic line.
     */
    private static @Nullable Component locationText(@Nullable LocationPredicate location) {
        if (location == null) {
            return null;
        }
        if (location.structures().isPresent()) {
            return text("find_structure", "Find: %s", names(location.structures().get(),
                    key -> humanize(key.getPath())));
        }
        if (location.biomes().isPresent()) {
            return text("visit_biome", "Visit: %s", names(location.biomes().get(),
                    key -> Component.translatable(key.toLanguageKey("biome"))));
        }
        // A block predicate that has no block set is skipped here.
        if (location.block().isPresent() && location.block().get().blocks().isPresent()) {
            return text("stand_on", "Stand on: %s", blockNames(location.block().get()));
        }
        if (location.dimension().isPresent()) {
            return text("be_in_dimension", "Be in: %s", dimensionName(location.dimension().get()));
        }
        return null;
    }

    /**
     * Null means no entity-type filter was found, which callers use to pick their "..._any"
     * wording.
     */
    private static @Nullable Component entityNames(Optional<ContextAwarePredicate> predicate) {
        if (predicate.isEmpty()) {
            return null;
        }
        // Only the first condition that carries an entity type is used.
        for (LootItemCondition condition : conditions(predicate.get())) {
            if (condition instanceof LootItemEntityPropertyCondition property
                    && property.predicate().isPresent()
                    && property.predicate().get().entityType().isPresent()) {
                HolderSet<EntityType<?>> types = property.predicate().get().entityType().get().types();
                // Entity types not found in the registry fall back to their raw id string, used as
                // a translation key.
                return names(types, key -> Component.translatable(
                        EntityType.byString(key.toString())
                                .map(EntityType::getDescriptionId)
                                .orElse(key.toString())));
            }
        }
        return null;
    }

    /**
     * Each name is the hover name of the item's default stack. Ids not in the registry get their
     * humanized path, and a predicate without items reads "any item".
     */
    private static Component itemNames(ItemPredicate predicate) {
        Component names = predicate.items()
                .map(set -> names(set, key -> BuiltInRegistries.ITEM.getOptional(key)
                        .map(Item::getDefaultInstance)
                        .map(ItemStack::getHoverName)
                        .orElseGet(() -> humanize(key.getPath()))))
                .orElseGet(() -> text("any_item", "any item"));
        Optional<Integer> min = predicate.count().min();
        // Example: a minimum count of 3 on iron ingots gives "3x Iron Ingot". A minimum of 1, or
        // no minimum, gives the bare names.
        return min.isPresent() && min.get() > 1 ? text("count", "%sx %s", min.get(), names) : names;
    }

    private static Component blockNames(BlockPredicate predicate) {
        return predicate.blocks()
                .map(set -> names(set, key -> BuiltInRegistries.BLOCK.getOptional(key)
                        .map(Block::getName)
                        .orElseGet(() -> humanize(key.getPath()))))
                .orElseGet(() -> text("any_block", "any block"));
    }

    /**
     * Specific names up to {@link #MAX_NAMES}, else title the backing tag or
     * summarize a long list.
     */
    private static <T> Component names(HolderSet<T> set, Function<Identifier, Component> nameOf) {
        List<Holder<T>> holders = set.stream().toList();
        Optional<Identifier> tag = set.unwrapKey().map(key -> key.location());
        // Example: a tag with six entries reads "any <tag path>". A tag with four or fewer entries
        // lists its members like a plain set.
        if (tag.isPresent() && holders.size() > MAX_NAMES) {
            return text("any_tag", "any %s", humanize(tag.get().getPath()));
        }
        MutableComponent joined = null;
        int shown = 0;
        for (Holder<T> holder : holders) {
            // Direct holders without a registry key cannot be named and are skipped.
            Identifier key = holder.unwrapKey().map(ResourceKey::identifier).orElse(null);
            if (key == null) {
                continue;
            }
            // Example: seven keyed entries give "A, B, C, D, +3 more".
            if (shown == MAX_NAMES) {
                joined.append(text("more", ", +%s more", holders.size() - shown));
                break;
            }
            Component name = nameOf.apply(key);
            if (joined == null) {
                joined = name.copy();
            } else {
                // Example: three entries give "A, B or C", because " or " goes before the entry
                // whose count reaches the last position.
                joined.append(shown == holders.size() - 1 ? text("or", " or ") : Component.literal(", "))
                        .append(name);
            }
            shown++;
        }
        // An empty set, or one holding only unkeyed holders, reads "any item".
        return joined != null ? joined : text("any_item", "any item");
    }

    private static Component recipeName(ResourceKey<?> recipe) {
        // Tries three lookups in turn: the recipe id as an item id, then its last path segment as
        // an item id in the same namespace, then the humanized path. Example:
        // "minecraft:tools/iron_pickaxe" resolves through "iron_pickaxe".
        Identifier id = recipe.identifier();
        // Crafting recipe ids usually equal the result item id.
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
        if (item.isEmpty()) {
            // With no slash, lastIndexOf returns -1 and the substring is the whole path, which
            // repeats the first lookup.
            int slash = id.getPath().lastIndexOf('/');
            item = BuiltInRegistries.ITEM.getOptional(
                    Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(slash + 1)));
        }
        return item.map(i -> i.getDefaultInstance().getHoverName())
                .orElseGet(() -> humanize(id.getPath()));
    }

    private static Component dimensionName(ResourceKey<Level> dimension) {
        // Dimensions are named from their id path, so "the_nether" becomes "The Nether".
        return humanize(dimension.identifier().getPath());
    }

    private static List<LootItemCondition> conditions(ContextAwarePredicate predicate) {
        // Exposes the predicate's loot conditions through the mixin accessor so the describers can
        // inspect them one by one.
        return ((ContextAwarePredicateAccessor) predicate).cairn$getConditions();
    }

    private static @Nullable Identifier triggerId(Criterion<?> criterion) {
        // Null when the criterion's trigger is not in the trigger registry. Callers treat that as
        // an unknown trigger.
        return BuiltInRegistries.TRIGGER_TYPES.getKey(criterion.trigger());
    }

    /** Turns snake_case names and namespaced ids into "Title Case". */
    static MutableComponent humanize(String raw) {
        // Example: "minecraft:adventure/kill_a_mob" drops the namespace, then the directories,
        // leaving "kill_a_mob", which becomes "Kill A Mob".
        String path = raw.substring(raw.lastIndexOf(':') + 1);
        path = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder out = new StringBuilder();
        // Underscores and whitespace both split words. A leading separator leaves an empty first
        // word, which is skipped.
        for (String word : path.split("[_\\s]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!out.isEmpty()) {
                out.append(' ');
            }
            // Only the first letter is uppercased. The rest is lowercased with the root locale, so
            // the result does not depend on the server's default locale.
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return Component.literal(out.toString());
    }

    /** Translatable component under "quest.cairn.req." with an English fallback. */
    private static MutableComponent text(String key, String fallback, Object... args) {
        // Arguments are passed through as objects, so component arguments stay inspectable by
        // mergeSubjects.
        return Component.translatableWithFallback("quest.cairn.req." + key, fallback, args);
    }
}
