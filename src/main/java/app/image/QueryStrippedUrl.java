package app.image;

import app.uri.g_2;
import app.uri.h_2;

/**
 * 缓存 key 忽略 query 部分的 url
 */
public class QueryStrippedUrl extends g_2 {
    private String url;

    public QueryStrippedUrl(String url, h_2 headers) {
        super(url, headers);
        this.url = url;
    }

    private String getQuery() {
        int index = url.indexOf("?");
        if (index != -1) {
            return url.substring(index);
        }
        return "";
    }

    @Override
    public String c() {
        String cacheKey = url.replace(getQuery(), "");
        return cacheKey;
    }
}
