// Plain stand-in for Minecraft 26.1's built-in advancements: a small vanilla-like set (real ids where they exist).
package net.minecraft.server.advancements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.criterion.*;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;

import org.jspecify.annotations.Nullable;

import static java.util.Optional.empty;
import static net.minecraft.advancements.AdvancementType.*;
import static net.minecraft.advancements.CriteriaTriggers.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.item.equipment.trim.TrimPatterns.*;
import static net.minecraft.world.level.biome.Biomes.*;
import static net.minecraft.world.level.levelgen.structure.BuiltinStructures.*;

/**
 * Builds a fixed, reduced set of advancements in code, tab by tab, through the B builder, and the
 * server loads it on every resource load. The game reads its advancements from the vanilla data
 * pack instead. Here several ids are added that the game lacks, the lists of mobs, biomes, foods
 * and effects are cut short, and some criteria and parents differ from the game's, as noted above
 * each tab.
 */
public final class VanillaAdvancements {
    private final List<AdvancementHolder> all = new ArrayList<>();

    private VanillaAdvancements() {
    }

    public static List<AdvancementHolder> all() {
        VanillaAdvancements v = new VanillaAdvancements();
        v.story();
        v.adventure();
        v.husbandry();
        v.nether();
        v.recipes();
        return v.all;
    }

    /**
     * Differs from the game's story tab: first_steps, legend, obtain_wood and craft_gear have no
     * vanilla counterpart, and enter_the_nether hangs under lava_bucket, where the game puts
     * form_obsidian between them. Mine_diamond asks for three diamonds plus an iron pickaxe
     * instead of one diamond, and enchant_item has two criteria instead of one.
     */
    private void story() {
        // a root; inventory_changed with one item
        adv("story/root", null, CRAFTING_TABLE, "Minecraft", "Craft a crafting table", TASK).one(has(CRAFTING_TABLE));
        // tick trigger: granted for free, not indexed
        adv("story/first_steps", "story/root", BREAD, "First Steps", "Join the world", TASK)
                .one(TICK.createCriterion(new PlayerTrigger.TriggerInstance(empty())));
        // only an impossible criterion: not indexed
        adv("story/legend", "story/root", ELYTRA, "Legend", "Only given by command", CHALLENGE).one(impossible());
        // bundled reward target; the next child after story/root
        adv("story/mine_stone", "story/root", COBBLESTONE, "Stone Age", "Mine some stone", TASK).one(has(COBBLESTONE));
        // tag of more than 4 items: "any Logs"
        adv("story/obtain_wood", "story/root", OAK_LOG, "Getting Wood", "Collect a log", TASK).one(has(
                new ItemPredicate(Optional.of(BuiltInRegistries.ITEM.tag(id("logs"))), MinMaxBounds.Ints.ANY)));
        // recipe_crafted, plain recipes: "Craft: X"; big group: "Craft one of 6 recipes"
        adv("story/craft_gear", "story/obtain_wood", FURNACE, "Handy Crafter", "Craft something useful", TASK)
                .any(each(item -> crafted(Recipe.key(item.id())), FURNACE, TORCH, STONE_PICKAXE, IRON_PICKAXE, SHIELD,
                        BREAD));
        // bundled reward target
        adv("story/upgrade_tools", "story/mine_stone", STONE_PICKAXE, "Getting an Upgrade", "Make a better pickaxe", TASK)
                .one(has(STONE_PICKAXE));
        // bundled reward target; parent of three (auto-tracking picks story/iron_tools)
        adv("story/smelt_iron", "story/upgrade_tools", IRON_INGOT, "Acquire Hardware", "Smelt an iron ingot", TASK)
                .one(has(IRON_INGOT));
        adv("story/iron_tools", "story/smelt_iron", IRON_PICKAXE, "Isn't It Iron Pick", "Upgrade your pickaxe", TASK)
                .one(has(IRON_PICKAXE));
        // filled_bucket with an item
        adv("story/lava_bucket", "story/smelt_iron", LAVA_BUCKET, "Hot Stuff", "Fill a bucket with lava", TASK)
                .one(FILLED_BUCKET.createCriterion(new FilledBucketTrigger.TriggerInstance(Optional.of(items(LAVA_BUCKET)))));
        // small same-trigger group merged: "Obtain: A, B, C or D"
        adv("story/obtain_armor", "story/smelt_iron", IRON_CHESTPLATE, "Suit Up", "Wear a piece of iron armor", TASK)
                .any(each(VanillaAdvancements::has, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS));
        // several item predicates, one with a count: "Obtain: 3x Diamond, Iron Pickaxe"
        adv("story/mine_diamond", "story/iron_tools", DIAMOND, "Diamonds!", "Dig up diamonds", TASK).one(has(
                new ItemPredicate(items(DIAMOND).items(), MinMaxBounds.Ints.atLeast(3)), items(IRON_PICKAXE)));
        // two criteria reading the same ("... (Name)"); their group: "Complete one of 2: Enchanted Item"
        adv("story/enchant_item", "story/mine_diamond", DIAMOND_SWORD, "Enchanter", "Enchant an item", TASK)
                .any(pair("enchanted_item", enchanted(), "enchanted_book", enchanted()));
        // changed_dimension to a dimension
        adv("story/enter_the_nether", "story/lava_bucket", OBSIDIAN, "We Need to Go Deeper", "Enter the Nether", TASK)
                .one(dimension(empty(), Optional.of(Level.NETHER)));
        // location with a structure
        adv("story/follow_ender_eye", "story/enter_the_nether", ENDER_EYE, "Eye Spy", "Find a stronghold", TASK)
                .one(at(structures(STRONGHOLD)));
    }

    /**
     * Differs from the game's adventure tab: kill_a_mob names ten mobs and adventuring_time
     * thirteen biomes, far fewer than the game requires, and explorer, collect_treasure and
     * jack_of_all_trades are not vanilla ids. The exclusive-trim challenge asks only for a subset
     * of the game's patterns, the powder snow criterion does not check for leather boots, and
     * honey_block_slide uses enter_block where the game uses the slide_down_block trigger.
     */
    private void adventure() {
        // mixed-trigger group, kills without entity: "Complete one of 2 requirements"
        adv("adventure/root", null, BOW, "Adventure", "Explore and fight", TASK).any(pair(
                "killed_something", kill(PLAYER_KILLED_ENTITY, empty()),
                "killed_by_something", kill(ENTITY_KILLED_PLAYER, empty())));
        // player_killed_entity with entities; big group: "Kill one of 10 mobs"
        adv("adventure/kill_a_mob", "adventure/root", DIAMOND_SWORD, "Monster Hunter", "Kill a hostile monster", TASK)
                .any(each(type -> kill(PLAYER_KILLED_ENTITY, entity(type)), ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN,
                        BLAZE, WITCH, PILLAGER, GHAST, PHANTOM));
        // no display (indexed, not trackable); entity_killed_player with an entity
        new B(this, "adventure/killed_by_creeper", "adventure/root", null).one(kill(ENTITY_KILLED_PLAYER, entity(CREEPER)));
        // location with biomes; many AND groups
        adv("adventure/adventuring_time", "adventure/root", IRON_BOOTS, "Adventuring Time", "Discover every biome",
                CHALLENGE).xp(500).all(each(biome -> at(biomes(biome)), PLAINS, FOREST, DESERT, TAIGA, JUNGLE, SAVANNA,
                SWAMP, BADLANDS, SNOWY_PLAINS, MUSHROOM_FIELDS, BEACH, RIVER, OCEAN));
        // big location groups: "Find one of 6 structures", "Visit one of 7 biomes"
        adv("adventure/explorer", "adventure/adventuring_time", ENDER_EYE, "Explorer", "Find a structure and a warm biome",
                GOAL).any(each(structure -> at(structures(structure)), VILLAGE_PLAINS, FORTRESS, BASTION_REMNANT,
                STRONGHOLD, OCEAN_MONUMENT, WOODLAND_MANSION))
                .any(each(biome -> at(biomes(biome)), DESERT, SAVANNA, JUNGLE, BADLANDS, SWAMP, BEACH, MUSHROOM_FIELDS));
        // big inventory group: "Obtain one of 6 items"
        adv("adventure/collect_treasure", "adventure/root", GOLDEN_APPLE, "Treasure Hunter", "Find a treasure", TASK)
                .any(each(VanillaAdvancements::has, DIAMOND, EMERALD, GOLD_INGOT, NETHERITE_INGOT, GOLDEN_APPLE, ELYTRA));
        // villager_trade without an item
        adv("adventure/trade", "adventure/root", EMERALD, "What a Deal!", "Trade with a villager", TASK)
                .one(TRADE.createCriterion(new TradeTrigger.TriggerInstance(empty())));
        // summoned_entity with an entity
        adv("adventure/summon_iron_golem", "adventure/trade", IRON_INGOT, "Hired Help", "Build an iron golem", GOAL)
                .one(summon(entity(IRON_GOLEM)));
        // a fallback trigger, named like its criterion: "Slept In Bed"
        adv("adventure/sleep_in_bed", "adventure/root", WHEAT, "Sweet Dreams", "Sleep in a bed", TASK)
                .all(Map.of("slept_in_bed", SLEPT_IN_BED.createCriterion(new PlayerTrigger.TriggerInstance(empty()))));
        // group of smithing trims: "Apply an armor trim at a Smithing Table"
        adv("adventure/trim_with_any_armor_pattern", "adventure/root", COAST_ARMOR_TRIM_SMITHING_TEMPLATE,
                "Crafting a New Look", "Trim armor at a smithing table", TASK).any(each(pattern -> crafted(
                RecipeManager.trimKey(pattern)), COAST, DUNE, SENTRY, BOLT, WILD, WARD, SILENCE));
        // single trims: "Apply: Ward Armor Trim"
        adv("adventure/trim_with_all_exclusive_armor_patterns", "adventure/trim_with_any_armor_pattern",
                BOLT_ARMOR_TRIM_SMITHING_TEMPLATE, "Smithing with Style", "Apply the rare trims", CHALLENGE).xp(150)
                .all(each(pattern -> crafted(RecipeManager.trimKey(pattern)), WARD, SILENCE));
        // location with a block stood on: "Stand on: Powder Snow"
        adv("adventure/walk_on_powder_snow_with_leather_boots", "adventure/root", IRON_BOOTS, "Light as a Rabbit",
                "Walk on powder snow", TASK).one(LOCATION.createCriterion(new PlayerTrigger.TriggerInstance(Optional.of(
                EntityPredicate.wrap(new EntityPredicate(empty(), new EntityPredicate.LocationWrapper(empty(),
                        Optional.of(new LocationPredicate(empty(), empty(), Optional.of(blocks(Blocks.POWDER_SNOW)),
                                empty())))))))));
        // enter_block with a block
        adv("adventure/honey_block_slide", "adventure/root", BUCKET, "Sticky Situation", "Get stuck in honey", TASK)
                .one(ENTER_BLOCK.createCriterion(new EnterBlockTrigger.TriggerInstance(Optional.of(
                        holder(BuiltInRegistries.BLOCK, Blocks.HONEY_BLOCK)))));
        // the remaining lines, one AND group each (compact view: "and N more")
        Map<String, Criterion<?>> odds = new LinkedHashMap<>();
        odds.put("anything", INVENTORY_CHANGED.createCriterion(new InventoryChangeTrigger.TriggerInstance(List.of())));
        odds.put("stack_of_anything", has(new ItemPredicate(empty(), MinMaxBounds.Ints.atLeast(16))));
        odds.put("go_anywhere", LOCATION.createCriterion(new PlayerTrigger.TriggerInstance(empty())));
        odds.put("leave_the_nether", dimension(Optional.of(Level.NETHER), empty()));
        odds.put("change_dimension", dimension(empty(), empty()));
        odds.put("fill_a_bucket", FILLED_BUCKET.createCriterion(new FilledBucketTrigger.TriggerInstance(empty())));
        odds.put("fish_anything", fish(empty(), empty()));
        odds.put("hook_a_pig", fish(entity(PIG), empty()));
        odds.put("summon_anything", summon(empty()));
        odds.put("trade_for_food", TRADE.createCriterion(new TradeTrigger.TriggerInstance(Optional.of(
                items(BREAD, APPLE, CARROT, COOKED_BEEF, COD, SALMON)))));
        odds.put("place_anything", used(PLACED_BLOCK));
        odds.put("use_a_bucket", used(ITEM_USED_ON_BLOCK, new MatchTool(Optional.of(items(BUCKET)))));
        odds.put("use_a_composter", used(ITEM_USED_ON_BLOCK, check(Blocks.COMPOSTER)));
        odds.put("use_anything", used(ITEM_USED_ON_BLOCK));
        odds.put("talk_to_a_villager", interact(empty(), entity(VILLAGER)));
        odds.put("interact_with_anything", interact(empty(), empty()));
        odds.put("enter_any_block", ENTER_BLOCK.createCriterion(new EnterBlockTrigger.TriggerInstance(empty())));
        adv("adventure/jack_of_all_trades", "adventure/root", CRAFTING_TABLE, "Jack of All Trades",
                "Try a bit of everything", GOAL).all(odds);
    }

    /**
     * Differs from the game's husbandry tab: breed_an_animal and tame_an_animal add criteria
     * beyond the game's single any-animal one. Bred_all_animals, balanced_diet and fishy_business
     * cover only a few of the game's animals, foods and fish, and snack_time is not a vanilla id.
     */
    private void husbandry() {
        // consume_item without an item
        adv("husbandry/root", null, WHEAT, "Husbandry", "Friends and food", TASK)
                .one(CONSUME_ITEM.createCriterion(new ConsumeItemTrigger.TriggerInstance(empty())));
        // bundled reward target; placed_block by block state or location; big group: "Place one of 7 blocks"
        Map<String, Criterion<?>> seeds = each(block -> used(PLACED_BLOCK, new LootItemBlockStatePropertyCondition(
                holder(BuiltInRegistries.BLOCK, block))), Blocks.WHEAT, Blocks.PUMPKIN_STEM, Blocks.MELON_STEM,
                Blocks.BEETROOTS, Blocks.NETHER_WART, Blocks.TORCHFLOWER_CROP);
        seeds.put("pitcher_pod", used(PLACED_BLOCK, check(Blocks.PITCHER_CROP)));
        adv("husbandry/plant_seed", "husbandry/root", WHEAT_SEEDS, "A Seedy Place", "Plant a seed", TASK).any(seeds);
        // bred_animals without entity and by partner: "Breed one of 2 animals"
        adv("husbandry/breed_an_animal", "husbandry/root", WHEAT, "The Parrots and the Bats", "Breed two animals", TASK)
                .any(pair("bred", breed(empty(), empty()), "bred_horse", breed(empty(), entity(HORSE))));
        // bred_animals by parent; many AND groups
        adv("husbandry/bred_all_animals", "husbandry/breed_an_animal", GOLDEN_APPLE, "Two by Two", "Breed every animal",
                CHALLENGE).xp(100).all(each(type -> breed(entity(type), empty()), COW, PIG, SHEEP, CHICKEN, WOLF, CAT,
                HORSE));
        // tame_animal with and without entity: "Tame one of 3 animals"
        Map<String, Criterion<?>> tamed = each(type -> tame(entity(type)), WOLF, CAT);
        tamed.put("tamed_animal", tame(empty()));
        adv("husbandry/tame_an_animal", "husbandry/root", COOKED_BEEF, "Best Friends Forever", "Tame an animal", TASK)
                .any(tamed);
        // player_interacted_with_entity with item and entity: "Use Shears on: Wolf"
        adv("husbandry/remove_wolf_armor", "husbandry/tame_an_animal", SHEARS, "Shear Brilliance", "Shear a wolf", TASK)
                .one(interact(Optional.of(items(SHEARS)), entity(WOLF)));
        // consume_item with items; many AND groups
        adv("husbandry/balanced_diet", "husbandry/root", APPLE, "A Balanced Diet", "Eat everything edible", CHALLENGE)
                .xp(100).all(each(VanillaAdvancements::eat, APPLE, BREAD, CARROT, COD, SALMON, COOKED_BEEF,
                        GOLDEN_APPLE));
        // big consume group: "Eat or drink one of 6 foods"
        adv("husbandry/snack_time", "husbandry/root", BREAD, "Snack Time", "Eat a snack", TASK)
                .any(each(VanillaAdvancements::eat, APPLE, BREAD, CARROT, COD, SALMON, COOKED_BEEF));
        // fishing_rod_hooked with items, merged: "Fish up: A or B"
        adv("husbandry/fishy_business", "husbandry/root", FISHING_ROD, "Fishy Business", "Catch a fish", TASK)
                .any(each(item -> fish(empty(), Optional.of(items(item))), COD, SALMON));
    }

    /**
     * Differs from the game's nether tab: the root is granted by standing in the Nether rather
     * than by changed_dimension, and loot_bastion checks only the treasure chest out of the game's
     * several bastion chests. Brew_potion uses effects_changed where the game uses the
     * brewed_potion trigger, and both effect challenges list fewer effects.
     */
    private void nether() {
        // location with a dimension only: "Be in: The Nether"
        adv("nether/root", null, OBSIDIAN, "Nether", "Bring summer clothes", TASK).one(at(
                new LocationPredicate(empty(), empty(), empty(), Optional.of(Level.NETHER))));
        // player_generates_container_loot
        adv("nether/loot_bastion", "nether/root", GOLD_INGOT, "War Pigs", "Loot a bastion chest", TASK)
                .one(GENERATE_LOOT.createCriterion(new LootTableTrigger.TriggerInstance(
                        ResourceKey.create(id("loot_table"), id("chests/bastion_treasure")))));
        // item_used_on_block with tool and block: "Use Compass on: Lodestone"
        adv("nether/use_lodestone", "nether/root", COMPASS, "Country Lode, Take Me Home", "Use a compass on a lodestone",
                TASK).one(used(ITEM_USED_ON_BLOCK, check(Blocks.LODESTONE), new MatchTool(Optional.of(items(COMPASS)))));
        // effects_changed with an empty effect map: "Gain a status effect"
        adv("nether/brew_potion", "nether/root", WATER_BUCKET, "Local Brewery", "Feel a status effect", TASK)
                .one(effects());
        // effects_changed with effects
        adv("nether/all_potions", "nether/brew_potion", GOLDEN_APPLE, "A Furious Cocktail", "Have many effects at once",
                CHALLENGE).xp(100).one(effects(SPEED, STRENGTH, REGENERATION, FIRE_RESISTANCE, NIGHT_VISION,
                INVISIBILITY));
        // hidden challenge (never auto-tracked)
        adv("nether/all_effects", "nether/all_potions", ELYTRA, "How Did We Get Here?", "Have every effect at once",
                CHALLENGE).hidden().xp(1000).one(effects(SPEED, STRENGTH, REGENERATION, FIRE_RESISTANCE, NIGHT_VISION,
                INVISIBILITY, POISON, MobEffects.WITHER));
    }

    /**
     * The game has one such advancement per recipe under recipes/ and a category folder, its
     * shield among them, so crafting/shield has no vanilla counterpart. The game also names the
     * criterion of recipes/root impossible, while one() names it root here.
     */
    private void recipes() {
        // recipe advancements (no display): skipped by the index unless the config includes them
        new B(this, "recipes/root", null, null).one(impossible());
        recipe("recipes/tools/stone_pickaxe", STONE_PICKAXE, COBBLESTONE);
        recipe("recipes/food/bread", BREAD, WHEAT);
        // a recipe advancement told only by its root
        recipe("crafting/shield", SHIELD, IRON_INGOT);
    }

    /** Unlocked by the recipe or an ingredient, rewarding the recipe (recipe_unlocked). */
    private void recipe(String path, Item result, Item ingredient) {
        ResourceKey<Recipe<?>> key = Recipe.key(result.id());
        B b = new B(this, path, "recipes/root", null);
        b.rewards = new AdvancementRewards(0, List.of(), List.of(key), empty());
        b.any(pair("has_the_recipe", RECIPE_UNLOCKED.createCriterion(new RecipeUnlockedTrigger.TriggerInstance(key)),
                "has_" + ingredient.id().getPath(), has(ingredient)));
    }

    private B adv(String path, @Nullable String parent, Item icon, String title, String description,
            AdvancementType type) {
        String key = "advancements." + path.replace('/', '.');
        // Every advancement gets an empty background here, whereas each of the game's root
        // advancements names a background texture.
        return new B(this, path, parent, new DisplayInfo(new ItemStackTemplate(icon, 1),
                Component.translatableWithFallback(key + ".title", title),
                Component.translatableWithFallback(key + ".description", description), empty(), type,
                parent != null, parent != null, false));
    }

    /** Collects criteria; each call (re)places the advancement in the list. */
    private static final class B {
        private final VanillaAdvancements owner;
        private final Identifier id;
        private final Optional<Identifier> parent;
        private @Nullable DisplayInfo display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private final List<List<String>> groups = new ArrayList<>();
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;

        B(VanillaAdvancements owner, String path, @Nullable String parent, @Nullable DisplayInfo display) {
            this.owner = owner;
            this.id = id(path);
            this.parent = Optional.ofNullable(parent).map(VanillaAdvancements::id);
            this.display = display;
        }

        B hidden() {
            DisplayInfo d = display;
            display = new DisplayInfo(d.getIcon(), d.getTitle(), d.getDescription(), d.getType(), true, true, true);
            return this;
        }

        B xp(int experience) {
            rewards = new AdvancementRewards(experience, List.of(), List.of(), empty());
            return this;
        }

        /** A single criterion named after the advancement. */
        B one(Criterion<?> criterion) {
            // The game names such a lone criterion after what it checks, for example
            // crafting_table on story/root, not after the advancement's last path segment as here.
            return all(Map.of(id.getPath().substring(id.getPath().lastIndexOf('/') + 1), criterion));
        }

        /** Each criterion is its own AND group. */
        B all(Map<String, Criterion<?>> criteria) {
            criteria.keySet().forEach(name -> groups.add(List.of(name)));
            return add(criteria);
        }

        /** The criteria form one OR group. */
        B any(Map<String, Criterion<?>> criteria) {
            groups.add(List.copyOf(criteria.keySet()));
            return add(criteria);
        }

        private B add(Map<String, Criterion<?>> more) {
            criteria.putAll(more);
            owner.all.removeIf(holder -> holder.id().equals(id));
            owner.all.add(new AdvancementHolder(id, new Advancement(parent, Optional.ofNullable(display), rewards,
                    Collections.unmodifiableMap(new LinkedHashMap<>(criteria)),
                    new AdvancementRequirements(List.copyOf(groups)))));
            return this;
        }
    }

    private static Identifier id(String path) {
        return Identifier.withDefaultNamespace(path);
    }

    private static Map<String, Criterion<?>> pair(String name, Criterion<?> criterion, String name2,
            Criterion<?> criterion2) {
        Map<String, Criterion<?>> map = new LinkedHashMap<>();
        map.put(name, criterion);
        map.put(name2, criterion2);
        return map;
    }

    /** One criterion per subject, named after the subject's registry path. */
    @SafeVarargs
    private static <T> Map<String, Criterion<?>> each(Function<T, Criterion<?>> criterion, T... subjects) {
        Map<String, Criterion<?>> map = new LinkedHashMap<>();
        for (T subject : subjects) {
            String name = switch (subject) {
                case Item item -> item.id().getPath();
                case EntityType<?> type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
                case Block block -> BuiltInRegistries.BLOCK.getKey(block).getPath();
                case Holder.Reference<?> reference -> reference.key().identifier().getPath();
                default -> throw new IllegalArgumentException(String.valueOf(subject));
            };
            map.put(name, criterion.apply(subject));
        }
        return map;
    }

    private static <T> Holder<T> holder(Registry<T> registry, T value) {
        return registry.getOrThrow(registry.getKey(value));
    }

    @SafeVarargs
    private static <T> HolderSet<T> set(Registry<T> registry, T... values) {
        List<Holder<T>> holders = new ArrayList<>();
        for (T value : values) {
            holders.add(holder(registry, value));
        }
        return HolderSet.direct(holders);
    }

    private static ItemPredicate items(Item... items) {
        return new ItemPredicate(Optional.of(set(BuiltInRegistries.ITEM, items)), MinMaxBounds.Ints.ANY);
    }

    private static BlockPredicate blocks(Block block) {
        return new BlockPredicate(Optional.of(set(BuiltInRegistries.BLOCK, block)));
    }

    private static Optional<ContextAwarePredicate> entity(EntityType<?> type) {
        return Optional.of(EntityPredicate.wrap(new EntityPredicate(Optional.of(new EntityTypePredicate(
                set(BuiltInRegistries.ENTITY_TYPE, type))), new EntityPredicate.LocationWrapper(empty(), empty()))));
    }

    private static LocationPredicate structures(Holder<Structure> structure) {
        return new LocationPredicate(Optional.of(HolderSet.direct(List.of(structure))), empty(), empty(), empty());
    }

    private static LocationPredicate biomes(Holder<Biome> biome) {
        return new LocationPredicate(empty(), Optional.of(HolderSet.direct(List.of(biome))), empty(), empty());
    }

    private static LocationCheck check(Block block) {
        return new LocationCheck(Optional.of(new LocationPredicate(empty(), empty(), Optional.of(blocks(block)), empty())));
    }

    private static Criterion<?> impossible() {
        return IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance());
    }

    private static Criterion<?> has(Item item) {
        return has(items(item));
    }

    private static Criterion<?> has(ItemPredicate... items) {
        return INVENTORY_CHANGED.createCriterion(new InventoryChangeTrigger.TriggerInstance(List.of(items)));
    }

    private static Criterion<?> eat(Item item) {
        return CONSUME_ITEM.createCriterion(new ConsumeItemTrigger.TriggerInstance(Optional.of(items(item))));
    }

    private static Criterion<?> kill(KilledTrigger trigger, Optional<ContextAwarePredicate> entity) {
        return trigger.createCriterion(new KilledTrigger.TriggerInstance(entity));
    }

    private static Criterion<?> at(LocationPredicate location) {
        return LOCATION.createCriterion(new PlayerTrigger.TriggerInstance(Optional.of(EntityPredicate.wrap(
                new EntityPredicate(empty(), new EntityPredicate.LocationWrapper(Optional.of(location), empty()))))));
    }

    private static Criterion<?> dimension(Optional<ResourceKey<Level>> from, Optional<ResourceKey<Level>> to) {
        return CHANGED_DIMENSION.createCriterion(new ChangeDimensionTrigger.TriggerInstance(from, to));
    }

    private static Criterion<?> crafted(ResourceKey<Recipe<?>> recipe) {
        return RECIPE_CRAFTED.createCriterion(new RecipeCraftedTrigger.TriggerInstance(recipe));
    }

    private static Criterion<?> enchanted() {
        return ENCHANTED_ITEM.createCriterion(new EnchantedItemTrigger.TriggerInstance());
    }

    private static Criterion<?> summon(Optional<ContextAwarePredicate> entity) {
        return SUMMONED_ENTITY.createCriterion(new SummonedEntityTrigger.TriggerInstance(entity));
    }

    private static Criterion<?> fish(Optional<ContextAwarePredicate> entity, Optional<ItemPredicate> item) {
        return FISHING_ROD_HOOKED.createCriterion(new FishingRodHookedTrigger.TriggerInstance(entity, item));
    }

    private static Criterion<?> breed(Optional<ContextAwarePredicate> parent, Optional<ContextAwarePredicate> partner) {
        return BRED_ANIMALS.createCriterion(new BredAnimalsTrigger.TriggerInstance(parent, partner));
    }

    private static Criterion<?> tame(Optional<ContextAwarePredicate> entity) {
        return TAME_ANIMAL.createCriterion(new TameAnimalTrigger.TriggerInstance(entity));
    }

    private static Criterion<?> interact(Optional<ItemPredicate> item, Optional<ContextAwarePredicate> entity) {
        return PLAYER_INTERACTED_WITH_ENTITY.createCriterion(new PlayerInteractTrigger.TriggerInstance(item, entity));
    }

    private static Criterion<?> used(ItemUsedOnLocationTrigger trigger, LootItemCondition... conditions) {
        return trigger.createCriterion(new ItemUsedOnLocationTrigger.TriggerInstance(conditions.length == 0 ? empty()
                : Optional.of(ContextAwarePredicate.create(conditions))));
    }

    @SafeVarargs
    private static Criterion<?> effects(Holder<MobEffect>... effects) {
        Map<Holder<MobEffect>, MinMaxBounds.Ints> map = new LinkedHashMap<>();
        for (Holder<MobEffect> effect : effects) {
            map.put(effect, MinMaxBounds.Ints.ANY);
        }
        return EFFECTS_CHANGED.createCriterion(new EffectsChangedTrigger.TriggerInstance(Optional.of(
                new MobEffectsPredicate(map))));
    }
}
