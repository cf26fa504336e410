package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zaltefen.prepr.R;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable FAQ list: each group is a question and its children are the answer texts, looked up
 * by the question text. Answers may hold HTML and are rendered with their links clickable.
 */
public class FAQListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<String> expandableListTitle;
    private final HashMap<String, List<String>> expandableListDetail;

    public FAQListAdapter(Context mContext, List<String> expandableListTitle,
                          HashMap<String, List<String>> expandableListDetail) {
        this.mContext = mContext;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    /**
     * A question with no entry in the detail map has no children and only shows its title.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = expandableListDetail.get(expandableListTitle.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The list's own group indicator shows the expanded state; the row leaves room for it.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.raw_faq_question, parent, false);
        }
        TextView txtFaqQuestion = (TextView) convertView.findViewById(R.id.txtFaqQuestion);
        String title = (String) getGroup(groupPosition);
        txtFaqQuestion.setText(title == null ? "" : title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.raw_faq_answer, parent, false);
        }
        TextView txtFaqAnswer = (TextView) convertView.findViewById(R.id.txtFaqAnswer);
        String answer = (String) getChild(groupPosition, childPosition);
        txtFaqAnswer.setText(Html.fromHtml(answer == null ? "" : answer));
        txtFaqAnswer.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    /**
     * Answers are read-only, so children are not selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
