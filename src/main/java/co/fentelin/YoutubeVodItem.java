/*
 * Immutable holder for one video row; VideoListFragment fills it from the server JSON and opens
 * videoUrl when the row is tapped.
 */
package co.fentelin;

/**
 * One video of the video list.
 */
final class YoutubeVodItem {
	final String thumbnailUrl;
	final String title;
	final String description;
	final String videoUrl;

	YoutubeVodItem(String thumbnailUrl, String title, String description, String videoUrl) {
		this.thumbnailUrl = thumbnailUrl;
		this.title = title;
		this.description = description;
		this.videoUrl = videoUrl;
	}
}
