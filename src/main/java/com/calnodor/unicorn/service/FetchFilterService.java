/*
 * Keeps the discover and group filters in step with the server from a background IntentService.
 * onHandleIntent routes three actions. The fetch action pulls whichever of the two filters has not
 * yet been loaded this session. The two update actions rebuild a FilterUpdateRequest from the
 * parcelled one and send it to the discover or group presenter. Each presenter reports back
 * through this service's callbacks. These store the returned FilterInfoBean in UserSessionStore,
 * post a FilterFetchEvent or FilterUpdateEvent on the default EventBus with a success flag and a
 * type (1 discover, 2 group, 0 when a travel location came back), and then detach that presenter.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.common.FilterLocationValueBean;
import com.calnodor.unicorn.entity.event.FilterFetchEvent;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import util.LogUtil;

import app.presenter.CancelContract;
import app.presenter.FilterInfoPresenter;
import app.presenter.FilterUpdateContract;
import app.presenter.FilterQueryContract;
import app.presenter.FilterUpdatePresenter;
import app.presenter.FilterQueryPresenter;
import app.presenter.FilterSaveContract;
import app.presenter.FilterUpdatePresenter2;

import app.callback.FilterUpdateCallback;
import app.callback.FilterApplyCallback;
import app.callback.DiscoverFilterUpdateView;
import app.callback.FilterQueryView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FetchFilterService extends IntentService implements FilterUpdateCallback, FilterApplyCallback, DiscoverFilterUpdateView,
        FilterQueryView {
    /**
     * The four presenters are created lazily, each on the first intent that needs it, with this
     * service as their view; each result callback detaches the presenter that produced it.
     */
    private CancelContract discoverPresenter;
    private FilterQueryContract groupPresenter;
    private FilterUpdateContract discoverUpdater;
    private FilterSaveContract groupUpdater;

    public static boolean isFetching = false;

    public FetchFilterService() {
        super("FetchFilterService");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_FILTER.equals(action)) {
                // The type extra defaults to 1 when the starter did not set it.
                final int type = intent.getIntExtra(EXTRA_PARAM2, 1);
                fetchFilter(type);
            } else if (ACTION_UPDATE_FILTER_DISCOVER.equals(action)) {
                // Both update actions read the request under the same "parcelable_obj" key the
                // static starters write; a missing extra gives null, and the send methods then
                // send nothing.
                final FilterUpdateRequest request = intent.getParcelableExtra("parcelable_obj");
                sendDiscoverFilterUpdate(request);
            } else if (ACTION_UPDATE_FILTER_GROUP.equals(action)) {
                final FilterUpdateRequest request = intent.getParcelableExtra("parcelable_obj");
                sendGroupFilterUpdate(request);
            }
        }
    }

    private void fetchFilter(int type) {
        if (discoverPresenter == null) {
            discoverPresenter = new FilterInfoPresenter(this);
        }
        if (groupPresenter == null) {
            groupPresenter = new FilterQueryPresenter(this);
        }
        if (discoverPresenter != null) {
            // Once a fetch has succeeded this session flag stays set, so later fetch intents
            // skip the discover request; the group filter is still fetched until it has come.
            if (UserSessionStore.sIsFetchFilterDiscover) {
                LogUtil.logMessage("[Fetch]fetchFilterServer sIsFetchFilterDiscover已经同步成功！");
            } else {
                // This cancel(null) call is the only request made on the discover presenter;
                // onDiscoverFetchSuccess and onDiscoverFetchFailure are the callbacks that detach
                // it.
                discoverPresenter.cancel(null);
            }
        }
        if (groupPresenter != null) {
            // Same session-flag check for the group filter, whose flag is set by
            // onGroupFetchSuccess; the two checks are independent, so one filter can be requested
            // again while the other is skipped.
            if (UserSessionStore.sIsFetchFilterGroup) {
                LogUtil.logMessage("[Fetch]fetchFilterServer sIsFetchFilterGroup已经同步成功！");
                return;
            } else {
                groupPresenter.queryFilter(null);
            }
        }
    }

    /**
     * Copies the caller's request into a fresh one field by field, so only values that are set
     * reach the discover updater: null numbers and a null travel are skipped, and empty lists are
     * treated like null. For example, distance 50 with an empty gender list sends distance 50 and
     * leaves gender as a new FilterUpdateRequest holds it. A null request sends nothing, though
     * the updater is still created.
     */
    private void sendDiscoverFilterUpdate(FilterUpdateRequest request) {
        if (discoverUpdater == null) {
            discoverUpdater = new FilterUpdatePresenter(this);
        }
        if (request != null) {
            Integer ageEnd = request.getAgeEnd();
            Integer ageStart = request.getAgeStart();
            Integer distance = request.getDistance();
            Integer maxHeight = request.getMaxHeight();
            Integer minHeight = request.getMinHeight();
            Integer sortBy = request.getSortBy();

            List<Integer> sexualOrientations = request.getSexualOrientations();
            List<Integer> showCouple = request.getShowCouple();
            List<Integer> gender = request.getGender();

            Integer verifyStatus = request.getVerifyStatus();
            FilterLocationValueBean travel = request.getTravel();

            FilterUpdateRequest filterRequest = new FilterUpdateRequest();
            if (distance != null) {
                filterRequest.setDistance(distance);
            }
            if (sexualOrientations != null && sexualOrientations.size() > 0) {
                filterRequest.setSexualOrientations(sexualOrientations);
            }
            if (gender != null && gender.size() > 0) {
                filterRequest.setGender(gender);
            }
            if (sortBy != null) {
                filterRequest.setSortBy(sortBy);
            }
            if (ageEnd != null) {
                filterRequest.setAgeEnd(ageEnd);
            }
            if (ageStart != null) {
                filterRequest.setAgeStart(ageStart);
            }
            if (maxHeight != null) {
                filterRequest.setMaxHeight(maxHeight);
            }
            if (minHeight != null) {
                filterRequest.setMinHeight(minHeight);
            }
            if (showCouple != null && showCouple.size() > 0) {
                filterRequest.setShowCouple(showCouple);
            }
            if (verifyStatus != null) {
                filterRequest.setVerifyStatus(verifyStatus);
            }
            if (travel != null) {
                filterRequest.setTravel(travel);
            }
            discoverUpdater.updateFilter(filterRequest);
        }

    }

    /**
     * Builds the group request from only distance, sort order, orientations, gender and travel,
     * under the same null and empty-list rules as the discover path; verify status is not copied
     * at all.
     */
    private void sendGroupFilterUpdate(FilterUpdateRequest request) {
        if (groupUpdater == null) {
            groupUpdater = new FilterUpdatePresenter2(this);
        }
        if (request != null) {
            Integer distance = request.getDistance();
            Integer sortBy = request.getSortBy();
            List<Integer> sexualOrientations = request.getSexualOrientations();
            List<Integer> gender = request.getGender();
            FilterLocationValueBean travel = request.getTravel();

            FilterUpdateRequest filterRequest = new FilterUpdateRequest();
            if (distance != null) {
                filterRequest.setDistance(distance);
            }
            if (sexualOrientations != null && sexualOrientations.size() > 0) {
                filterRequest.setSexualOrientations(sexualOrientations);
            }
            if (sortBy != null) {
                filterRequest.setSortBy(sortBy);
            }
            if (gender != null && gender.size() > 0) {
                filterRequest.setGender(gender);
            }
            if (travel != null) {
                filterRequest.setTravel(travel);
            }
            // Age, height and show-couple are forced to null, so a group save never carries them
            // even when the caller's request had them set.
            filterRequest.setAgeEnd(null);
            filterRequest.setAgeStart(null);
            filterRequest.setMaxHeight(null);
            filterRequest.setMinHeight(null);
            filterRequest.setShowCouple(null);
            groupUpdater.saveFilter(filterRequest);
        }
    }

    /**
     * Resets isFetching for every failure code and logs code 1001; it detaches no presenter.
     */
    @Override
    public void responseFailure(int code, String msg) {
        isFetching = false;
        // token expired
        if (code == 1001) {
            LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + code + ",msg=" + msg);
        }
    }

    @Override
    public void onFilterUpdated(FilterInfoBean filterBean, FilterUpdateRequest filterRequest) {
        // Stores the FilterInfoBean handed back with the result, not the request that was sent.
        UserSessionStore.setFilterDiscover(filterBean);

        FilterUpdateEvent event = new FilterUpdateEvent();
        event.setSuccess(true);
        // Type 1 marks the discover side. A returned travel location overrides it with type 0 and
        // carries the travel value, so subscribers see 0 for travel results from either side.
        event.setType(1);
        if (filterBean.getTravel() != null) {
            event.setTravel(filterBean.getTravel().getValue());
            event.setType(0);
        }
        EventBus.getDefault().post(event);

        if (discoverUpdater != null) {
            discoverUpdater.detachView();
        }
    }

    @Override
    public void onFilterUpdateFailed(int code, String msg) {
        // Failure events carry only success false and the side's type, never a travel value;
        // nothing is stored.
        FilterUpdateEvent event = new FilterUpdateEvent();
        event.setSuccess(false);
        event.setType(1);
        EventBus.getDefault().post(event);

        if (discoverUpdater != null) {
            discoverUpdater.detachView();
        }

    }

    @Override
    public void onFilterApplied(FilterInfoBean filterBean, FilterUpdateRequest request) {
        // Mirror of onFilterUpdated for the group side, with type 2 in place of 1 and the group
        // slot in UserSessionStore.
        UserSessionStore.setFilterGroup(filterBean);

        FilterUpdateEvent event = new FilterUpdateEvent();
        event.setSuccess(true);
        event.setType(2);
        if (filterBean.getTravel() != null) {
            event.setTravel(filterBean.getTravel().getValue());
            event.setType(0);
        }
        EventBus.getDefault().post(event);

        if (groupUpdater != null) {
            groupUpdater.detachView();
        }
    }

    @Override
    public void onFilterApplyFailed(int code, String msg) {
        FilterUpdateEvent event = new FilterUpdateEvent();
        event.setSuccess(false);
        event.setType(2);
        EventBus.getDefault().post(event);

        if (groupUpdater != null) {
            groupUpdater.detachView();
        }

    }


    @Override
    public void onDiscoverFetchSuccess(FilterInfoBean filterBean) {
        UserSessionStore.setFilterDiscover(filterBean);

        // Setting this flag makes later fetch intents skip the discover request for the rest of
        // the session; the failure path leaves it unset, so the next fetch intent tries again.
        UserSessionStore.sIsFetchFilterDiscover = true;
        FilterFetchEvent event = new FilterFetchEvent();
        event.setSuccess(true);
        event.setType(1);
        EventBus.getDefault().post(event);
        if (discoverPresenter != null) {
            discoverPresenter.detachView();
        }
    }

    @Override
    public void onDiscoverFetchFailure(int code, String msg) {
        // Posts success false with type 1 and stores nothing.
        FilterFetchEvent event = new FilterFetchEvent();
        event.setSuccess(false);
        event.setType(1);
        EventBus.getDefault().post(event);
        if (discoverPresenter != null) {
            discoverPresenter.detachView();
        }
    }

    @Override
    public void onGroupFetchSuccess(FilterInfoBean filterBean) {
        UserSessionStore.setFilterGroup(filterBean);

        // Works like the discover flag: group fetches stop after the first success and are retried
        // after a failure.
        UserSessionStore.sIsFetchFilterGroup = true;
        FilterFetchEvent event = new FilterFetchEvent();
        event.setSuccess(true);
        event.setType(2);
        EventBus.getDefault().post(event);
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
    }

    @Override
    public void onGroupFetchFailure(int code, String msg) {
        FilterFetchEvent event = new FilterFetchEvent();
        event.setSuccess(false);
        event.setType(2);
        EventBus.getDefault().post(event);
        if (groupPresenter != null) {
            groupPresenter.detachView();
        }
    }


    /**
     * Action strings shared only by the static starters and onHandleIntent; an intent with any
     * other action does nothing.
     */
    private static final String ACTION_FETCH_FILTER = "com.calnodor.unicorn.service.action.fetch.filter";
    private static final String ACTION_UPDATE_FILTER_DISCOVER = "com.calnodor.unicorn.service.action.update.filter.discover";
    private static final String ACTION_UPDATE_FILTER_GROUP = "com.calnodor.unicorn.service.action.update.filter.group";
    private static final String EXTRA_PARAM2 = "type";

    /**
     * Each starter wraps startService in try/catch. An exception is printed and swallowed, so a
     * caller cannot tell that the request was never queued.
     */
    public static void startFilterFetch(Context context, int type) {
        try {
            LogUtil.logMessage("[Fetch]fetchFilterServer");
            Intent intent = new Intent(context, FetchFilterService.class);
            intent.setAction(ACTION_FETCH_FILTER);
            intent.putExtra(EXTRA_PARAM2, type);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request travels in the intent as a Parcelable and is read back with getParcelableExtra,
     * so FilterUpdateRequest must stay Parcelable for this path and the group one.
     */
    public static void startDiscoverFilterUpdate(Context context, FilterUpdateRequest filterRequest) {
        try {
            LogUtil.logMessage("[Fetch]updateFilter4DiscoverServer");
            Intent intent = new Intent(context, FetchFilterService.class);
            intent.setAction(ACTION_UPDATE_FILTER_DISCOVER);
            intent.putExtra("parcelable_obj", filterRequest);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startGroupFilterUpdate(Context context, FilterUpdateRequest filterRequest) {
        try {
            LogUtil.logMessage("[Fetch]updateFilter4GroupServer");
            Intent intent = new Intent(context, FetchFilterService.class);
            intent.setAction(ACTION_UPDATE_FILTER_GROUP);
            intent.putExtra("parcelable_obj", filterRequest);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

}
