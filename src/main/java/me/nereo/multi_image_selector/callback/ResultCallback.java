/*
 * Callback for a finished result with its URL and path, plus clear and count.
 */
package me.nereo.multi_image_selector.callback;

public interface ResultCallback
{
    public void onComplete(boolean isSucess, String picUrl, String picPath);

    public void clear();
    
    public int getCount();

}
