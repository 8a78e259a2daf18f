/*
 * Shows one paragraph in the widget_text layout and carries a guid that only getGuid reads. Text
 * holding both angle brackets goes to AppUtils.linkifyTextViewEmails; any other text is set as
 * plain text.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.AppUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class TextWidget extends NoIdDynamicWidget<TextViewHolder> {

	public String text;
	/**
	 * Stored and returned by getGuid; map does not use it.
	 */
	public long guid;

	public long getGuid() {
		return guid;
	}

	/**
	 * Constructor.
	 */
	public TextWidget(String paragraph, long guid) {

		this.text = paragraph;
		this.guid = guid;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#getViewLayoutId()
	 */
	@Override
	public int getViewLayoutId() {
		return R.layout.widget_text;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see cz.jalmevel.widget.dynamics.NoIdDynamicWidget#map(android.content.Context,
	 * cz.jalmevel.widget.dynamics.MapperContext, cz.jalmevel.widget.dynamics.ViewHolder)
	 */
	@Override
	public void map(Context ctx, MapperContext mapperContext, TextViewHolder holder) {
		super.map(ctx, mapperContext, holder);

		// Same test as CaptionWidget: both '<' and '>' must appear, so plain text with a lone '<',
		// such as "a < b", is set as is.
		if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
			AppUtils.linkifyTextViewEmails(holder.txtview, text);
		} else {
			holder.txtview.setText(text);
		}
	}

	@Override
	public TextViewHolder createViewHolder(View layout) {
		TextViewHolder ret = new TextViewHolder();
		ret.txtview = (TextView) layout.findViewById(R.id.textView);
		return ret;
	}

}
