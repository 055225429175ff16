/*
 * Shows search results as one RecyclerView list, with all author rows first and then all article
 * rows. getItemViewType splits positions by the size of authorResponses, and onBindViewHolder uses
 * that same size to turn later positions into indexes into articleResponses. Author nicknames and
 * article text are shown with keyWord matches highlighted in the red_hot_topic color. Clicks go to
 * the optional OnItemClickListener: author rows report the adapter position and article rows
 * report the article-list index. The adapter reads the two lists passed to its constructor
 * directly, so changes to them need a notify call before they show.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_AUTHOR = 1;
    public static final int TYPE_ARTICLE = 2;
    /**
     * The size of this list is both the number of author rows and the offset subtracted from a
     * position to index articleResponses.
     */
    List<PersonalResponse> authorResponses;//存放返回作者数据的集合
    private Context mContext;
    private final LayoutInflater mInflater;
    private OnItemClickListener itemClickListener;
    /**
     * Holds only the most recently inflated row view; each holder keeps its own view, so this
     * field is only scratch space.
     */
    private View rootView;
    /**
     * Read on every bind, so a new keyword changes only the rows bound after it is set.
     */
    private String keyWord;
    List<ArticleResponse.RecordsBean> articleResponses;//存放返回文章数据的集合

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SearchAdapter(Context context, List<PersonalResponse> authorResponses, List<ArticleResponse.RecordsBean> articleResponses) {
        this.authorResponses = authorResponses;
        this.articleResponses = articleResponses;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_AUTHOR gets the article layout and holder.
        if (viewType == TYPE_AUTHOR) {
            rootView = mInflater.inflate(R.layout.item_search_layout, parent, false);
            return new ViewHolderAuthor(rootView);
        } else {
            rootView = mInflater.inflate(R.layout.item_search_list, parent, false);
            return new ViewHolderArticle(rootView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the position alone, so the holder cast in each case matches the
        // holder that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_AUTHOR:
                ViewHolderAuthor authorHolder = (ViewHolderAuthor) holder;
                PersonalResponse authorResponse = authorResponses.get(position);
                authorHolder.author.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic),authorResponse.getNickname(), keyWord));
                authorHolder.fans.setText("粉丝 "+authorResponse.getFans());
                RequestOptions headOption = new RequestOptions().placeholder(mContext.getResources().getDrawable(R.drawable.shape_circle_head));
                Glide.with(mContext).load(authorResponse.getAvatar()).apply(headOption).into(authorHolder.imageView);
                // The lambda keeps the position from this bind, so the listener gets the index the
                // row had when it was last bound.
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onClickListener(v, position);
                    }
                });
                break;
            case TYPE_ARTICLE:
                ViewHolderArticle articleHolder = (ViewHolderArticle) holder;
                // Articles come after the authors. For example, with 3 authors, position 5 maps to
                // article index 5 - 3 = 2.
                ArticleResponse.RecordsBean articleBean = articleResponses.get((position - authorResponses.size()));
                articleHolder.content.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic),articleBean.getContent(), keyWord));
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        // Unlike author clicks, this reports the index into the article list, not
                        // the adapter position.
                        itemClickListener.onClickBottomListener(v, (position - authorResponses.size()));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two empty lists give zero rows, and one empty list leaves only the rows of the other.
        return authorResponses.size() + articleResponses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 authors, positions 0 and 1 are author rows and position 2 onward are articles;
        // with no authors, every row is an article.
        if (position < authorResponses.size()) {
            return TYPE_AUTHOR;
        }
        return TYPE_ARTICLE;
    }


    /**
     * Author and article clicks use separate callbacks, so an implementation can tell which list
     * the index refers to.
     */
    public interface OnItemClickListener {
        void onClickListener(View view, int position);

        void onClickBottomListener(View view, int position);
    }
}
