// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A recipe as it is registered; the stand-in matches no crafting grid against it, so it keeps no key or shape. */
public class ShapedRecipe {
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        ingredients.put(symbol, ingredient);
        return this;
    }

    public Map<Character, Material> getIngredientMap() {
        return ingredients;
    }

    public ItemStack getResult() {
        return result.clone();
    }
}
