// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: what loads the thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
