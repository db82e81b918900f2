// Stand-in for com.danikula.videocache.file.FileNameGenerator (AndroidVideoCache, not served here).
package com.danikula.videocache.file;

/**
 * Names the cache file of a URL. URLs given the same name share one cache entry.
 */
public interface FileNameGenerator {

    String generate(String url);
}
