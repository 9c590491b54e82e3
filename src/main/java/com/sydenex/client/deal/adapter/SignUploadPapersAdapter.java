/*
 * Lays out a two-column grid of document-photo cells, one per SignUpload item. A cell with no
 * image path shows a placeholder background and its plain title. A cell with a path shows the
 * image on black with the title floated over it. Cell size is fixed when a row is first inflated,
 * from the screen width and RATIO_PAPER. Once the image has loaded, onFinalImageSet compares the
 * image's own aspect ratio with RATIO_PAPER to choose which side fills the cell. setData only
 * replaces the backing list reference.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SignUpload;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

public class SignUploadPapersAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Overwritten on every getView call, so it only holds the holder of the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;
	private List<SignUpload> infos;
	/**
	 * Cell width-to-height ratio, used both for sizing cells and for the comparison in
	 * onFinalImageSet. It is public, static and mutable, so a change affects every instance.
	 */
	public static float RATIO_PAPER = 1.5f;
	public SignUploadPapersAdapter(Context context, List<SignUpload> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void setData(List<SignUpload> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.sign_upload_papers_item,
					null);
			viewHolder.rl_root = (RelativeLayout) convertView
					.findViewById(R.id.rl_sign_upload_papers_root);
			viewHolder.iv_paper_img = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_paper_image);
			// Size is applied only on first inflation; recycled rows keep the size computed then.
			this.setRootLayoutParams(viewHolder.rl_root);
			viewHolder.tv_paper_title = (TextView) convertView
					.findViewById(R.id.tv_paper_title);
			viewHolder.tv_paper_title_float = (TextView) convertView
					.findViewById(R.id.tv_paper_title_float);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String filePath = this.infos.get(position).getImgPath();
		// A null or empty path means no photo yet: the placeholder background and plain title
		// show, the floating title hides, and the image view gets an empty path.
		if (TextUtils.isEmpty(filePath)) {
			viewHolder.rl_root
					.setBackgroundResource(R.drawable.bg_sign_upload_pic);
			viewHolder.tv_paper_title.setVisibility(View.VISIBLE);
			viewHolder.tv_paper_title_float.setVisibility(View.GONE);
			viewHolder.tv_paper_title.setText(this.infos.get(position).getTitle());
			FrescoUtils.disPlayImage(context, viewHolder.iv_paper_img, "",
					null);
		} else {
			if (!filePath.startsWith("http")) {
				filePath = "file://" + filePath;
			}
			viewHolder.rl_root.setBackgroundColor(context.getResources()
					.getColor(R.color.black));
			viewHolder.tv_paper_title.setVisibility(View.GONE);
			viewHolder.tv_paper_title_float.setVisibility(View.VISIBLE);
			viewHolder.tv_paper_title_float.setText(this.infos.get(position).getTitle());
			displayScaledImg(viewHolder.iv_paper_img, filePath);
		}
		return convertView;
	}

	/**
	 * 根据screenWidth调整contentView宽度
	 * 
	 * @param contentView
	 */
	private void setRootLayoutParams(View contentView) {
		int item_margin = context.getResources()
				.getDimensionPixelOffset(
						R.dimen.padding_upload_photo_grid);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// The screen width is shared by two cells and three margins. E.g. a 1080 px screen with 30
		// px margins gives a width of (1080 - 90) / 2 = 495 and a height of (int)(495 / 1.5) =
		// 330.
		params.width = (Utils.getScreenWidth(context) - 3 * item_margin) / 2;
		params.height = (int) (params.width / RATIO_PAPER);
		contentView.setLayoutParams(params);
	}

	public void displayScaledImg(final SimpleDraweeView image, String path) {

		FrescoUtils.disPlayImage(context, image, path,
				new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
						super.onFinalImageSet(id, imageInfo, anim);
						// Computed in double and then narrowed, e.g. a 1200x800 image gives 1.5.
						float aspectRatio = (float) (imageInfo.getWidth() * 1.0 / imageInfo.getHeight());
						// A wider image than the cell (e.g. 1600x900, ratio 1.78) fills the width.
						// A narrower or equal one (e.g. 600x800, ratio 0.75) fills the height. In
						// both cases the other side is left to wrap.
						if(aspectRatio > RATIO_PAPER) {
							image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
							image.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
						} else {
							image.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
							image.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
						}
						// The drawee derives the wrap_content side from this ratio and the side
						// that fills the parent.
						image.setAspectRatio(aspectRatio);
					}
				});
	}

	public static class ViewHolder {
		public RelativeLayout rl_root;
		public SimpleDraweeView iv_paper_img;
		public TextView tv_paper_title;
		public TextView tv_paper_title_float;
	}

}
