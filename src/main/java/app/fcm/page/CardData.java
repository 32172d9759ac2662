/*
 * Reads a card object with opt getters. A missing content becomes "", missing items leave the list
 * empty, and a missing link leaves link null, which CardView uses to hide that view.
 */
package app.fcm.page;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice card of a heartbeat reply: its text, item buttons and link.
 */
public class CardData {
    public static class Item {
        public String text;
        public String url;

        Item(JSONObject json) {
            text = json.optString("text");
            url = json.optString("url");
        }
    }

    public String content;
    public List<Item> items = new ArrayList<>();
    public Item link;

    public CardData(JSONObject json) {
        content = json.optString("content");
        JSONArray array = json.optJSONArray("items");
        // The null check in the loop condition makes a missing items array yield an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new Item(array.optJSONObject(i)));
        }
        JSONObject linkJson = json.optJSONObject("link");
        link = linkJson == null ? null : new Item(linkJson);
    }
}
