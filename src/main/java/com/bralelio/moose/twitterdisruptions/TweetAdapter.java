/*
 * RecyclerView adapter that shows tweets in TweetViewHolder rows. The activity replaces the whole
 * list and keyword through setTweets, and each row is told whether it is the last one.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

class TweetAdapter extends RecyclerView.Adapter {
  private final Context context;
  /**
   * Starts empty, so getItemCount is 0 before the first setTweets. The list passed to setTweets is
   * stored as given, not copied.
   */
  private List<Status> tweets;
  private String filter;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindTweet((TweetViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  TweetAdapter(Context context) {
    this.tweets = new ArrayList<>();
    this.context = context;
  }

  /**
   * Every row is redrawn because the whole list may have changed.
   */
  void setTweets(List<Status> tweets, String filter) {
    this.tweets = tweets;
    this.filter = filter;
    notifyDataSetChanged();
  }

  public TweetViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View rowView = LayoutInflater.from(context).inflate(R.layout.list_tweet, parent, false);
    return new TweetViewHolder(rowView);
  }

  public void bindTweet(TweetViewHolder holder, int position) {
    // The last-row flag lets the holder show its bottom shadow only under the final tweet.
    holder.bind(tweets.get(position), filter, position == tweets.size() - 1);
  }

  @Override public int getItemCount() {
    return tweets.size();
  }
}
