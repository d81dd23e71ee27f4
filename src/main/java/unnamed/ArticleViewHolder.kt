package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the news list (news_item: date, description, title; NewsAdapter kind 4). */
class ArticleViewHolder(@JvmField val binding: MultiHolder) : RecyclerView.ViewHolder(binding.first as View)
