/*
 * Shows one fixed string in a dynamic widget: it supplies the layout id, createViewHolder caches
 * the layout's text view, and map fills that view, sending text that contains angle brackets to an
 * email linkifier.
 */
package cz.jalmevel.skoduvpalac.widgets.dynamics;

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
	
	// Fields
	public String text;
	

	// Constructors
	public TextWidget(String text) {
		this.text = text;
	}
	

	@Override
	public int getViewLayoutId() {
		return R.layout.widget_text;
	}
	

	@Override
	public void map(Context context, MapperContext mapperContext, TextViewHolder holder) {
		super.map(context, mapperContext, holder);
		
		if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
			AppUtils.linkifyTextViewEmails(holder.txtview, text);
		} else {
			holder.txtview.setText(text);
		}
	}
	
	
	@Override
	public TextViewHolder createViewHolder(View view) {
		TextViewHolder viewHolder = new TextViewHolder();
		// The cast assumes the textView element is a TextView; map later writes to this field.
		viewHolder.txtview = (TextView) view.findViewById(R.id.textView);
		return viewHolder;
	}
	
}
