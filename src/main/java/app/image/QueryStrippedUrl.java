/*
 * Glide url model whose cache key drops everything from the first "?" on, so a.jpg?sig=1 and
 * a.jpg?sig=2 both key as a.jpg, while the request itself still uses the full url and headers.
 */
package app.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * 缓存 key 忽略 query 部分的 url
 */
public class QueryStrippedUrl extends GlideUrl {
    private String url;

    public QueryStrippedUrl(String url, Headers headers) {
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
    public String getCacheKey() {
        String cacheKey = url.replace(getQuery(), "");
        return cacheKey;
    }
}
