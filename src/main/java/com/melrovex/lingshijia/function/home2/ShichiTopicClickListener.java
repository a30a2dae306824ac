/*
 * Click handler for a topic card. When a topic is bound, it records a v20_sy_changjing_click
 * statistics event carrying the topic title and then opens the topic detail page. Taps before any
 * setInfo do nothing.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ShichiTopicClickListener implements View.OnClickListener
{
	final ShichiTopicItemView topicView ;
	
	ShichiTopicClickListener( ShichiTopicItemView topicView )
	{
		this.topicView = topicView ;
	}

	@Override
	public void onClick( View view )
	{
		if( this.topicView.topicInfo != null )
		{
			// The title goes in under the key changjing_name, so each event records which topic
			// was tapped.
			HashMap<String, String> statisticsInfoList = new HashMap<String, String>() ;
			statisticsInfoList.put( "changjing_name", this.topicView.topicInfo.getTitle() ) ;
			StatisticsReporter.getSharedInstance().addStatistics( "v20_sy_changjing_click", statisticsInfoList, false ) ;
			
			// Navigation runs after the statistics call, so the event is queued before the page
			// changes.
			this.topicView.topicInfo.jumpToTopicDetailPage() ;
		}
	}
}
