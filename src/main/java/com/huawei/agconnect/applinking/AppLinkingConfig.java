package com.huawei.agconnect.applinking;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a link is looked for when the intent has none: the clipboard is off unless the app turns
 * it on, the markets are asked on a first launch.
 */
public class AppLinkingConfig {
    /**
     * One instance per process, so a setting changed here holds for every later lookup; the tests
     * reset it before each run.
     */
    private static final AppLinkingConfig INSTANCE = new AppLinkingConfig();

    /**
     * Handed out as is by getMarketsProvider, so callers add and remove providers in this very
     * map.
     */
    private final Map<String, ReferrerProvider> marketsProvider = new HashMap<>();

    private boolean clipboardAlways = false;

    private boolean clipboardCheck = false;

    private boolean marketCheck = true;

    /**
     * Defaults are two clipboard retries 500 ms apart. No bound is checked, so zero or negative
     * values are stored as given.
     */
    private int clipboardRetryTimes = 2;

    private long clipboardRetryDelayMillis = 500L;

    /**
     * getInstance
     *
     * @return AppLinkingConfig
     */
    public static AppLinkingConfig getInstance() {
        return INSTANCE;
    }

    /**
     * isClipboardAlways: read the clipboard whenever the intent has no data
     *
     * @return boolean
     */
    public boolean isClipboardAlways() {
        return clipboardAlways;
    }

    /**
     * isClipboardCheck: read the clipboard on a first launch
     *
     * @return boolean
     */
    public boolean isClipboardCheck() {
        return clipboardCheck;
    }

    /**
     * isMarketCheck: ask the markets on a first launch
     *
     * @return boolean
     */
    public boolean isMarketCheck() {
        return marketCheck;
    }

    /**
     * getClipboardRetryTimes
     *
     * @return int
     */
    public int getClipboardRetryTimes() {
        return clipboardRetryTimes;
    }

    /**
     * getClipboardRetryDelayMillis
     *
     * @return long
     */
    public long getClipboardRetryDelayMillis() {
        return clipboardRetryDelayMillis;
    }

    /**
     * getMarketsProvider, keyed by market name
     *
     * @return Map<String, ReferrerProvider>
     */
    public Map<String, ReferrerProvider> getMarketsProvider() {
        // Returns the live map, not a copy; an entry put through it is seen by every later lookup.
        return marketsProvider;
    }

    /**
     * setClipboardAlways
     *
     * @param clipboardAlways clipboardAlways
     */
    public void setClipboardAlways(boolean clipboardAlways) {
        // Clipboard settings are off by default; only an app that turns one on has the clipboard
        // read.
        this.clipboardAlways = clipboardAlways;
    }

    /**
     * setClipboardCheck
     *
     * @param clipboardCheck clipboardCheck
     */
    public void setClipboardCheck(boolean clipboardCheck) {
        this.clipboardCheck = clipboardCheck;
    }

    /**
     * setMarketCheck
     *
     * @param marketCheck marketCheck
     */
    public void setMarketCheck(boolean marketCheck) {
        this.marketCheck = marketCheck;
    }

    /**
     * setClipboardRetryTimes
     *
     * @param clipboardRetryTimes clipboardRetryTimes
     */
    public void setClipboardRetryTimes(int clipboardRetryTimes) {
        this.clipboardRetryTimes = clipboardRetryTimes;
    }

    /**
     * setClipboardRetryDelayMillis
     *
     * @param clipboardRetryDelayMillis clipboardRetryDelayMillis
     */
    public void setClipboardRetryDelayMillis(long clipboardRetryDelayMillis) {
        this.clipboardRetryDelayMillis = clipboardRetryDelayMillis;
    }
}
