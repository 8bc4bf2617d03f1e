/*
 * A player feeds it parsed rows and the playback time, and can read the font-size bounds and
 * change the size.
 */
package com.sysarix.dombira.widget.lrcview;

import java.util.List;

/**
 * A view that shows timed lyric lines and highlights the line being sung.
 */
public interface ILrcView {
	void setLrc(List lrcRows);

	void updateTime(long time);

	int getCurrFontSize();

	int getMinFontSize();

	int getMaxFontSize();

	void setFontSize(int size);

	void setCurrFontSize(int size);
}
