/*
 * Callback that hands a single Music object to its handler.
 */
package com.rallelix.dushu.callback;

import com.rallelix.dushu.model.Music;

public interface OneOperaClick {

    void opera(Music bean);

}
