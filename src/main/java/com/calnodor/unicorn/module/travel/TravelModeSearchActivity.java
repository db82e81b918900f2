/*
 * Lets the user type a place name, runs each trimmed query through a Mapbox SearchEngine from a
 * background HandlerThread, lists the returned suggestions, and when one is tapped asks the engine
 * to resolve it before opening TravelModeSelectDestinationActivity with its coordinates and
 * address parts. Text edits post message 1 to workerHandler, which calls performSearch.
 * searchCallback.onSuggestions refills the shared suggestions list and sends message 2, which
 * workerHandler relays to mainHandler to set the results panel and refresh the adapter. A
 * successful FilterUpdateEvent over EventBus closes the screen; registration happens in onStart
 * and is undone in onDestroy.
 */
package com.calnodor.unicorn.module.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mapbox.common.MapboxOptions;
import com.mapbox.geojson.Point;
import com.mapbox.search.QueryType;
import com.mapbox.search.ResponseInfo;
import com.mapbox.search.SearchOptions;
import com.mapbox.search.SearchEngine;
import com.mapbox.search.SearchEngineSettings;
import com.mapbox.search.SearchSelectionCallback;
import com.mapbox.search.StubCompletionCallback;
import com.mapbox.search.common.AsyncOperationTask;
import com.mapbox.search.result.SearchAddress;
import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.decoration.DividerItemDecoration;
import com.calnodor.unicorn.entity.common.MyPlace;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.module.signup.SignUpBaseActivity;
import com.calnodor.unicorn.module.travel.adapter.LocationSearchListAdapter;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import presenter.ActivityPresenter;
import presenter.Presenter;
import statusbar.StatusBarUtils;

public class TravelModeSearchActivity extends SignUpBaseActivity {
    public Presenter presenter;
    @BindView(R.id.tv_results)
    FontSemiBoldTextView mTvResults;
    @BindView(R.id.et_search)
    FontEditText mEtSearch;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_left)
    ImageView mIvBack;
    @BindView(R.id.layout_results)
    LinearLayout mLayoutResults;
    @BindView(R.id.divider_top)
    View mViewDividerTop;
    @BindView(R.id.layout_top_search)
    LinearLayout mLayoutTopSearch;

    /**
     * Created in initSearchEngine; if creation throws it stays null, the call in performSearch
     * fails inside its catch, and selectSuggestion skips the select.
     */
    private SearchEngine searchEngine;
    /**
     * Holds only the latest search or select call, replaced on each call; onDestroy cancels just
     * this one.
     */
    private AsyncOperationTask searchTask;
    private SearchOptions searchOptions;
    /**
     * Handles message 2 by deciding the results panel's visibility and refreshing the adapter.
     */
    private Handler mainHandler;
    /**
     * Runs on workerThread: message 1 carries a query under "search_key", and message 2 is relayed
     * to mainHandler.
     */
    private Handler workerHandler;
    private LocationSearchListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so callbacks clear and refill it in place;
     * assigning a new list after the adapter exists would leave the adapter showing the old one.
     */
    private List<SearchSuggestion> suggestions;
    private HandlerThread workerThread;
    /**
     * Read from the launching intent and passed unchanged to the destination screen.
     */
    private boolean isFromDiscover;

    @Override
    public void init() {
        // Views and intent extras are set up before setupSearch installs listeners, so
        // isFromDiscover is already read when any result is forwarded.
        initView();
        initData();
        getData();
        setupSearch();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void getData() {

    }

    private void initData() {
        // Without extras, isFromDiscover keeps its default false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromDiscover = extras.getBoolean("is_from_discover", false);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        // Making the field focusable and requesting focus before showKeyboard lets typing start at
        // once.
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        showKeyboard();
    }

    @Override
    public void initPresenter() {
        this.presenter = new ActivityPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_travel_mode_location_search;
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int resCode, String message) {
        super.responseFailure(resCode, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A failure while cancelling is only logged so the rest of teardown still runs.
        try {
            if (searchTask != null) {
                searchTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued messages are dropped from both queues before the worker looper quits, so no
        // waiting search or refresh runs once teardown has begun.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage("######FilterUpdateEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            finish();
        }
    }

    private void clearSearchText() {
        if (mEtSearch != null) {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                // Emptying the field fires afterTextChanged, which clears the list and hides the
                // results panel; the keyboard is then closed and shown again.
                mEtSearch.setText("");
                closeKeyboard();
                showKeyboard();
            }
            // Runs even when the field was already empty, so the icon is always reset to its
            // search form.
            updateCloseIcon(false);
        }
    }

    /**
     * Shared by both engine calls: search answers through onSuggestions, while select answers
     * through onResult.
     */
    private final SearchSelectionCallback searchCallback = new SearchSelectionCallback() {
        @Override
        public void onSuggestions(@NonNull List<SearchSuggestion> suggestions, @NonNull ResponseInfo responseInfo) {
            try {
                if (TravelModeSearchActivity.this.suggestions == null) {
                    TravelModeSearchActivity.this.suggestions = new ArrayList<>();
                }
                TravelModeSearchActivity.this.suggestions.clear();
                if (suggestions.isEmpty()) {
                    Log.i("unicorn_tag", "No suggestions found");
                    // The panel is hidden directly here, without waiting on mainHandler.
                    setResultsVisible(false);
                } else {
                    Log.i("unicorn_tag", "Search suggestions: " + suggestions + "\nSelecting first...");
                    // Copied into the shared list in place because the adapter reads the same
                    // instance.
                    TravelModeSearchActivity.this.suggestions.addAll(suggestions);
                    int i = 0;
                    for (SearchSuggestion suggestion : suggestions) {
                        Log.i("unicorn_tag", "suggestion[" + (i++) + "] name=" + suggestion.getName() + ",address=" + (suggestion.getAddress() != null ? suggestion.getAddress().formattedAddress() : null));
                    }
                    // The refresh is sent through workerHandler so it reaches mainHandler as
                    // message 2, where visibility is checked against the field's current text.
                    workerHandler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResults(@NonNull SearchSuggestion suggestion, @NonNull List<SearchResult> results, @NonNull ResponseInfo responseInfo) {
        }

        @Override
        public void onResult(@NonNull SearchSuggestion suggestion, @NonNull SearchResult result, @NonNull ResponseInfo responseInfo) {
            Log.i("unicorn_tag", "Search result: " + result.toString());
            Point coordinate = result.getCoordinate();
            // Without a coordinate no place is built and no screen is opened.
            if (coordinate == null) {
                Log.i("unicorn_tag", "Search result: coordinate is null");
                return;
            }
            double lat = coordinate.latitude();
            double lng = coordinate.longitude();
            String latlng = "[" + lat +
                    "," +
                    lng + "]";
            LogUtil.logMessage("[LOCATION]搜索选中坐标：" + latlng);
            closeKeyboard();

            String resCity = result.getName();
            String placeCity = "";
            // Empty when the result has no metadata.
            String resCountryCode = result.getMetadata() != null ? result.getMetadata().getCountryIso1() : "";
            String resCountryCity;
            String adress5;
            String resAddress;
            SearchAddress searchAddress = result.getAddress();
            if (searchAddress != null) {
                String country = searchAddress.getCountry();
                String state = searchAddress.getRegion();
                // District is used as the city part and place as the region part in the joins
                // below.
                String city = searchAddress.getDistrict();
                String region = searchAddress.getPlace();
                String street = searchAddress.getStreet();
                resCountryCity = country;
                adress5 = UserSessionStore.joinNonEmptyAddress5(country, state, city, region, street);
                resAddress = UserSessionStore.joinNonEmptyAddress3(country, state, city);
                // Tried in the order state, city, region: with state and city empty but region
                // set, placeCity becomes region; with all three empty, the result name is used.
                String firstNonEmpty = UserSessionStore.pickFirstNonEmpty(state, city, region);
                // Fall back to the result name when no city-level part is present
                placeCity = TextUtils.isEmpty(firstNonEmpty) ? resCity : firstNonEmpty;
                LogUtil.logDebug("okhttp", "searchAddress=" + searchAddress.toString());
            } else {
                // Without an address, placeCity stays empty and all three address strings are
                // empty.
                resCountryCity = "";
                adress5 = "";
                resAddress = "";
            }

            MyPlace myPlace = new MyPlace();
            myPlace.setLng(lng);
            myPlace.setLat(lat);
            myPlace.setCity(placeCity);
            myPlace.setAddress(resAddress);
            myPlace.setCountryCode(resCountryCode);

            // The destination gets the built MyPlace plus the raw result name, the country and the
            // five-part address.
            Bundle bundle = new Bundle();
            bundle.putParcelable("parcelable_obj", myPlace);
            bundle.putString("city", resCity);
            bundle.putString("country", resCountryCity);
            bundle.putString("address", adress5);
            bundle.putBoolean("is_from_discover", isFromDiscover);
            startActivity(TravelModeSelectDestinationActivity.class, bundle);
        }

        @Override
        public void onError(@NonNull Exception error) {
            Log.i("unicorn_tag", "Search error: ", error);
        }

    };

    private final StubCompletionCallback noOpCallback = new StubCompletionCallback() {
    };

    private void performSearch(String query) {
        try {
            // Runs on workerThread from message 1; the returned task replaces any earlier handle
            // without cancelling it.
            searchTask = searchEngine.search(query, searchOptions, searchCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSearchEngine() {
        try {
            List<QueryType> types = new ArrayList<>();
            types.add(QueryType.COUNTRY);
            types.add(QueryType.PLACE);
            types.add(QueryType.ADDRESS);
            // At most 30 suggestions per query.
            searchOptions = new SearchOptions.Builder()
                    .limit(30)
                    .build();
            // List and adapter are created only when absent, so a repeated call keeps the
            // instances already shared with each other.
            if (suggestions == null) {
                suggestions = new ArrayList<>();
            }
            if (adapter == null) {
                adapter = new LocationSearchListAdapter(this, suggestions);
            }
            MapboxOptions.setAccessToken("YOUR_MAPBOX_ACCESS_TOKEN");
            searchEngine = SearchEngine.createSearchEngine(new SearchEngineSettings());
        } catch (Exception e) {
            // If any step throws, the flag is set and every field after the failing step stays
            // unset.
            AppApplication.mainProcessReady = true;
            e.printStackTrace();
        }
    }

    private void setupSearch() {
        initSearchEngine();
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                if (message != null) {
                    if (message.what == 2) {
                        // 更新地址信息
                        try {
                            if (adapter != null && suggestions != null) {
                                // Example: three suggestions arrive but the field was cleared
                                // meanwhile, so the panel stays hidden and a late response cannot
                                // reappear over an empty field.
                                setResultsVisible((suggestions.size() > 0) && !isQueryEmpty());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
        // The thread is started before its Looper is used, because getLooper has no looper to
        // return for a thread that was never started.
        workerThread = new HandlerThread("updateLocationInfo-handler-thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case 1: {
                            Bundle bundle = msg.getData();
                            if (bundle != null) {
                                String searchKey = bundle.getString("search_key", "");
                                // An empty key is ignored, so no search is sent.
                                if (!TextUtils.isEmpty(searchKey)) {
                                    performSearch(searchKey);
                                }
                            }
                            break;
                        }
                        case 2: {
                            mainHandler.sendEmptyMessage(2);
                            break;
                        }
                    }
                }
            }
        };
        // A tapped row is resolved through selectSuggestion, and the resolved place arrives in
        // onResult.
        adapter.setListener(new LocationSearchListAdapter.LocationSelectListener() {
            @Override
            public void onSuggestionSelected(SearchSuggestion suggestion) {
                selectSuggestion(suggestion);
            }
        });
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String city = s.toString().trim();
                // Drops a query still waiting in the queue so only the newest text is searched; a
                // search already sent to the engine is not cancelled.
                if (workerHandler != null && workerHandler.hasMessages(1)) {
                    workerHandler.removeMessages(1);
                }
                // Text that trims to empty, such as three spaces, makes requestSearch return
                // false, so the list is cleared and the panel hidden.
                if (!requestSearch(city)) {
                    if (suggestions != null && adapter != null) {
                        suggestions.clear();
                        adapter.notifyDataSetChanged();
                    }
                    setResultsVisible(false);
                    updateCloseIcon(false);
                } else {
                    updateCloseIcon(true);
                }
            }
        });
        updateCloseIcon(false);
    }


    private boolean isQueryEmpty() {
        // Unlike afterTextChanged this does not trim, so text made only of spaces counts as
        // non-empty.
        return mEtSearch == null || TextUtils.isEmpty(mEtSearch.getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps repeated onStart calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The resolved result arrives in searchCallback.onResult, which opens the destination screen.
     */
    private void selectSuggestion(SearchSuggestion suggestion) {
        try {
            if (suggestion != null && searchEngine != null && searchCallback != null) {
                LogUtil.logMessage("[LOCATION]搜索选中suggestion:" + suggestion.toString());
                searchTask = searchEngine.select(suggestion, searchCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True shows the clear icon while a query is active, false shows the search glyph; the dark
     * drawables are used when UserSessionStore.isAlwaysAllowed() returns true.
     */
    private void updateCloseIcon(boolean isHighlight) {
        if (UserSessionStore.isAlwaysAllowed()) {
            if (isHighlight) {
                mIvClose.setImageResource(R.drawable.ic_search_close_dark);
            } else {
                mIvClose.setImageResource(R.drawable.ic_search_dark);
            }
        } else {
            if (isHighlight) {
                mIvClose.setImageResource(R.drawable.ic_search_close);
            } else {
                mIvClose.setImageResource(R.drawable.ic_search);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.layout_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                clearSearchText();
                break;
            }
            case R.id.layout_left: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    private void setResultsVisible(boolean isVisible) {
        if (isVisible) {
            mLayoutResults.setVisibility(View.VISIBLE);
        } else {
            mLayoutResults.setVisibility(View.GONE);
        }
    }

    /**
     * Posts message 1 with the query and returns true; returns false without posting when the
     * query is empty or workerHandler is not yet created.
     */
    private boolean requestSearch(String query) {
        if (!TextUtils.isEmpty(query) && workerHandler != null) {
            Message message = Message.obtain();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("search_key", query);
            message.setData(bundle);
            workerHandler.sendMessage(message);
            return true;
        }
        return false;
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // Only mode 1 adds a divider, 1dp tall converted to pixels; each call adds one more
        // decoration to the list.
        if (mode == 1) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL, (int) DisplayUtils.dipToPixelFloat(this, 1.0F), R.color.divider_line_color_dark));
        }
    }
}
