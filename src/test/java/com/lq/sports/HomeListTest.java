package com.lq.sports;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lq.sports.beans.HomeEntry;
import com.lq.sports.ui.MainActivity;
import com.lq.sports.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class HomeListTest {

    @Test
    public void firstPageFromServerShowsInHomeList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.viewPager.getAdapter().instantiateItem(main.viewPager, 0);
        Screens.await(() -> !home.homeAdapter.isEmpty());

        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        List<String> firstPage = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products"))
            if (firstPage.size() < data.get("pageSize").getAsInt()) firstPage.add(p.getAsJsonObject().get("name").getAsString());
        List<String> shown = new ArrayList<>();
        for (HomeEntry entry : home.homeAdapter.getData()) shown.add(entry.name);
        assertEquals(firstPage, shown);
    }
}
