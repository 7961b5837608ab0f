/*
 * Reports a "complete" ApiUpLoadEvent for the home list, built from the fragment's list view state
 * and the HTTP result.
 */
package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lq.sports.App;
import com.lq.sports.beans.HomeListEntry;
import com.lq.sports.beans.HttpResult;
import com.lq.sports.events.ApiUpLoadEvent;
import com.lq.sports.ui.home.HomeFragment;

import java.util.ArrayList;

public final class ApiCompleteTask implements Runnable {

    public final HttpResult result;
    public final HomeFragment owner;

    public ApiCompleteTask(HomeFragment owner, HttpResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.recyclerView != null) {
            // Params are, in order, list height, result total and last visible position; for
            // example 1800, 25 and 7 give ["1800", "25", "7"].
            ArrayList<String> params = new ArrayList<String>();
            params.add(String.valueOf(owner.recyclerView.getHeight()));
            // result.data must be a HomeListEntry, or the cast throws ClassCastException.
            params.add(String.valueOf(((HomeListEntry) result.data).total));
            params.add(String.valueOf(((LinearLayoutManager) owner.recyclerView.recyclerView.getLayoutManager()).findLastVisibleItemPosition()));
            App.onApiUploadEvent(new ApiUpLoadEvent("complete", params));
        }
    }
}
