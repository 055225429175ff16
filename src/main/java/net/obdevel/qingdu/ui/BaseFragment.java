/*
 * Base for the app's fragments: onCreate stores the host activity and the application typeface in
 * public fields for subclasses. showShareDialog opens a ChoosePicDialog for one article. Its first
 * option logs a sharePage event with the given label and starts ShareActivity with that article's
 * fields, while the other two options only close the dialog. refresh is an empty hook for
 * subclasses to override.
 */
package net.obdevel.qingdu.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.view.ChoosePicDialog;

public abstract class BaseFragment extends Fragment {

    public Typeface font;
    /**
     * Captured in onCreate, so it is null before then and keeps the activity seen at that moment.
     */
    public Activity activity;
    private ChoosePicDialog picDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        font = YQApplication.typeface;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Fragment's default returns null, so a subclass must override this to show any UI.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public List<PersonalResponse> createSamplePersonals() {
        // Builds the same one-object-four-times list as BaseActivity.createSamplePersonals.
        List<PersonalResponse> responseList = new LinkedList<>();
        PersonalResponse allResponse = new PersonalResponse("3434", "只言片语",
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1594201759614&di=89edb0499972221dc508eb4a18c41f3d&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg");
        responseList.add(allResponse);
        responseList.add(allResponse);
        responseList.add(allResponse);
        responseList.add(allResponse);
        return responseList;
    }

    /**
     * 分享
     */
    public void showShareDialog(int position,int type,List<ArticleResponse.RecordsBean> mData,String eventLabel){
        // Uses the same extra keys as BaseActivity.shareArticle, so ShareActivity reads both
        // alike. type is also handed to setDismissShowPic below, and position must be valid in
        // mData.
        picDialog = new ChoosePicDialog(getActivity());
        picDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                MobclickAgent.onEvent(activity, "sharePage", eventLabel);
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", mData.get(position).getContent());
                intent.putExtra("pic", mData.get(position).getImageUri());
                intent.putExtra("source", mData.get(position).getSource());
                intent.putExtra("name", mData.get(position).getAuthor().getNickname());
                startActivity(intent);
                picDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                picDialog.dismiss();


            }

            @Override
            public void onChooseCancelClick() {
                picDialog.dismiss();
            }
        });
        picDialog.show();
        picDialog.setTitle("分享图文","举报此内容");
        picDialog.setDismissShowPic(type);
    }

    public void refresh(){

    }
}
