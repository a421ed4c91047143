package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's recipe manager, holding a few vanilla cooking recipes. */
public class RecipeManager {
    /** Host stand-in: recipes the other mods' stand-ins ship as data; every new recipe manager holds them. */
    private static final List<RecipeHolder<?>> MOD_RECIPES = new ArrayList<>();
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        add("iron_ingot_from_smelting_raw_iron", new SmeltingRecipe("iron_ingot", Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0.7F, 200));
        add("glass", new SmeltingRecipe("", Ingredient.of(Items.SAND), new ItemStack(Items.GLASS), 0.1F, 200));
        add("stone", new SmeltingRecipe("", Ingredient.of(Items.COBBLESTONE), new ItemStack(Items.STONE), 0.1F, 200));
        add("cooked_beef", new SmeltingRecipe("", Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0.35F, 200));
        add("iron_ingot_from_blasting_raw_iron", new BlastingRecipe("iron_ingot", Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0.7F, 100));
        add("cooked_beef_from_smoking", new SmokingRecipe("", Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0.35F, 100));
        add("cooked_beef_from_campfire_cooking", new CampfireCookingRecipe("", Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0.35F, 600));
        // Mod recipes are copied once per manager and sit after the built-in ones, so getRecipeFor
        // returns a built-in match first; Minecraft instead loads all recipes from data packs.
        recipes.addAll(MOD_RECIPES);
    }

    /** Host stand-in: adds a recipe of another mod's data; call at boot, before any server exists. */
    public static void addModRecipe(ResourceLocation id, Recipe<?> recipe) {
        MOD_RECIPES.add(new RecipeHolder<>(id, recipe));
    }

    private void add(String name, Recipe<?> recipe) {
        recipes.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(name), recipe));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> found = new ArrayList<>();
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type) found.add((RecipeHolder<T>) holder);
        }
        return found;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getRecipeFor(type, input, level, (RecipeHolder<T>) null);
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, @Nullable RecipeHolder<T> last) {
        if (last != null && last.value().matches(input, level)) return Optional.of(last);
        return this.<I, T>getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        // Duplicate ids are all kept and the first added wins, where Minecraft keeps one recipe
        // per id.
        return recipes.stream().filter(h -> h.id().equals(id)).findFirst();
    }

    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        return new CachedCheck<>() {
            @Nullable private RecipeHolder<T> last;

            @Override public Optional<RecipeHolder<T>> getRecipeFor(I input, Level level) {
                Optional<RecipeHolder<T>> found = level.getRecipeManager().getRecipeFor(type, input, level, last);
                found.ifPresent(h -> last = h);
                return found;
            }
        };
    }

    /** A recipe lookup that remembers the last match. */
    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, Level level);
    }

}
