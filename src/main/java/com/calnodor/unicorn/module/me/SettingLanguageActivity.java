/*
 * Lets the user pick the app language from a fixed list and applies the choice only when leaving
 * the screen. init builds the list view first and then fills the list, checking either "system" or
 * the code of the app's current locale, and stores that as the starting choice. Taps on items only
 * update the selected code. Back and the top bar's left button both call done(), which either just
 * finishes or, when the choice differs from the starting one, saves it, posts a
 * LanguageChangeEvent and restarts MainActivity in a fresh task.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.common.adapter.LanguageListAdapter;
import com.calnodor.unicorn.entity.common.LanguageBean;
import com.calnodor.unicorn.entity.event.LanguageChangeEvent;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;
import presenter.ActivityPresenter;
import presenter.Presenter;
import statusbar.StatusBarUtils;
import contract.ActivityView;
import util.DisplayUtils;
import util.LocaleUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity implements ActivityView {

    @BindView(R.id.top_bar) TopBar mTopBar;
    @BindView(R.id.layout_root) LinearLayout mLayoutRoot;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Created in initPresenter; detachView releases it.
     */
    public Presenter presenter;

    private LanguageListAdapter languageAdapter;
    /**
     * Backing list shared with the adapter; loadLanguages appends to it, so initView must create
     * it first.
     */
    private List<LanguageBean> languageList;
    /** 进入页面时的语言 code，"system" 或 "zh"/"en" 等，用于判断用户是否改过 */
    private String originalCode;
    /** 当前列表中选中的 code，点击 item 时更新；"system" 或 "zh"/"en" 等 */
    private String selectedCode;

    /**
     * Codes are compared as strings, so "zh" and "zh_TW" count as different choices; selectedCode
     * is set by loadLanguages, so this relies on init having run.
     */
    private void done() {
        if (!selectedCode.equals(originalCode)) {
            applyLanguage(selectedCode);
        } else {
            finish();
        }
    }

    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();

            // The stored setting decides only whether "system" is checked; any other stored value
            // is ignored in favour of the app's current locale.
            loadLanguages(UserSessionStore.getAppLocaleLanguage());

        } catch (Exception e) {
            // Any failure while loading is rethrown unchecked rather than swallowed, so it
            // surfaces at startup.
            throw new RuntimeException(e);
        }
    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        mRecyclerView = findViewById(R.id.recycler_view);

        languageList = new ArrayList<>();
        languageAdapter = new LanguageListAdapter(this, languageList);
        languageAdapter.setListener(new LanguageListAdapter.OnLanguageListener() {
            @Override
            public void onItemClick(LanguageBean bean) {
                try {
                    String code = bean.getCode();

                    // Only records the code; nothing is applied until done() runs.
                    selectedCode = code;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(languageAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Codes are language tags except "system" and "zh_TW", which carries a country part, and the
     * entry named ua uses the tag "uk"; the display order below differs from the order the beans
     * are created in.
     */
    private void loadLanguages(String code) {
        LanguageBean system = new LanguageBean(ResourceUtil.getStringById(R.string.system), "system");
        LanguageBean en = new LanguageBean(ResourceUtil.getStringById(R.string.language_en), "en");
        LanguageBean zh = new LanguageBean(ResourceUtil.getStringById(R.string.language_zh_cn), "zh");
        LanguageBean zhTw = new LanguageBean(ResourceUtil.getStringById(R.string.language_zh_tw), "zh_TW");

        LanguageBean es = new LanguageBean(ResourceUtil.getStringById(R.string.language_es), "es");
        LanguageBean pt = new LanguageBean(ResourceUtil.getStringById(R.string.language_pt), "pt");
        LanguageBean ja = new LanguageBean(ResourceUtil.getStringById(R.string.language_ja), "ja");
        LanguageBean ar = new LanguageBean(ResourceUtil.getStringById(R.string.language_ar), "ar");
        LanguageBean de = new LanguageBean(ResourceUtil.getStringById(R.string.language_de), "de");
        LanguageBean fr = new LanguageBean(ResourceUtil.getStringById(R.string.language_fr), "fr");
        LanguageBean hi = new LanguageBean(ResourceUtil.getStringById(R.string.language_hi), "hi");
        LanguageBean it = new LanguageBean(ResourceUtil.getStringById(R.string.language_it), "it");
        LanguageBean ru = new LanguageBean(ResourceUtil.getStringById(R.string.language_ru), "ru");
        LanguageBean ua = new LanguageBean(ResourceUtil.getStringById(R.string.language_ua), "uk");
        LanguageBean tl = new LanguageBean(ResourceUtil.getStringById(R.string.language_tl), "tl");
        LanguageBean tr = new LanguageBean(ResourceUtil.getStringById(R.string.language_tr), "tr");
        LanguageBean fi = new LanguageBean(ResourceUtil.getStringById(R.string.language_fi), "fi");
        LanguageBean nl = new LanguageBean(ResourceUtil.getStringById(R.string.language_nl), "nl");
        LanguageBean sv = new LanguageBean(ResourceUtil.getStringById(R.string.language_sv), "sv");
        LanguageBean no = new LanguageBean(ResourceUtil.getStringById(R.string.language_no), "no");
        LanguageBean da = new LanguageBean(ResourceUtil.getStringById(R.string.language_da), "da");
        LanguageBean pl = new LanguageBean(ResourceUtil.getStringById(R.string.language_pl), "pl");
        LanguageBean bg = new LanguageBean(ResourceUtil.getStringById(R.string.language_bg), "bg");
        LanguageBean cs = new LanguageBean(ResourceUtil.getStringById(R.string.language_cs), "cs");
        LanguageBean hu = new LanguageBean(ResourceUtil.getStringById(R.string.language_hu), "hu");
        LanguageBean ko = new LanguageBean(ResourceUtil.getStringById(R.string.language_ko), "ko");
        LanguageBean ro = new LanguageBean(ResourceUtil.getStringById(R.string.language_ro), "ro");
        LanguageBean sk = new LanguageBean(ResourceUtil.getStringById(R.string.language_sk), "sk");
        LanguageBean sr = new LanguageBean(ResourceUtil.getStringById(R.string.language_sr), "sr");

        // System default comes first, then English; 27 entries are listed in all.
        languageList.add(system);
        languageList.add(en);

        languageList.add(es);
        languageList.add(it);
        languageList.add(fr);
        languageList.add(ar);
        languageList.add(tr);
        languageList.add(ru);
        languageList.add(ua);

        languageList.add(pt);
        languageList.add(de);
        languageList.add(ja);
        languageList.add(zh);
        languageList.add(zhTw);

        languageList.add(fi);
        languageList.add(nl);
        languageList.add(sv);
        languageList.add(no);
        languageList.add(da);
        languageList.add(pl);

        languageList.add(bg);
        languageList.add(cs);
        languageList.add(hu);
        languageList.add(ko);
        languageList.add(ro);
        languageList.add(sk);
        languageList.add(sr);

        // Non-null on the init path, since initView creates the adapter before initData calls
        // here.
        if (languageAdapter != null) {
            if (TextUtils.equals("system", code)) {
                selectedCode = code;
                languageAdapter.setCheckByCode(code);
            } else {
                Locale currentLocale = LocaleUtil.getCurrentAppLocale();

                // Falls back to English when no current app locale is available.
                String app = "en";

                if (currentLocale != null) {
                    app = currentLocale.getLanguage();

                    // A zh locale with country TW becomes "zh_TW"; zh with CN, or any other
                    // language, stays as the bare code such as "zh" or "fr", matching the codes in
                    // the list.
                    if (TextUtils.equals("zh", app) && TextUtils.equals("zh_TW", (app + "_" + currentLocale.getCountry())))
                        app = "zh_TW";
                }

                selectedCode = app;
                languageAdapter.setCheckByCode(app);
            }
            // 记录进入时的语言，用于退出时对比是否修改过
            originalCode = selectedCode;
        }
    }

    private void applyLanguage(String code) {
        // Saved first so the setting is already stored when the event is posted and MainActivity
        // restarts.
        LocaleUtil.saveLanguage(code);
        LanguageChangeEvent event = new LanguageChangeEvent();
        EventBus.getDefault().post(event);

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing task's activities, so MainActivity starts
        // as the only one in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void init() {
        // The listener is attached before the views and data are set up; initView must precede
        // initData because initData fills the list and adapter that initView creates.
        mTopBar.setTopBarListener(this);

        initView();
        initData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_language;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The back key shares done() with the left button, so leaving either way applies a changed
        // language.
        done();
    }

    @Override
    public void onLeftClick() {
        done();
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        try {
            // Only the title style follows the theme mode here; any failure is printed and
            // ignored.
            mTopBar.applyTitleStyle(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
