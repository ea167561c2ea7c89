/*
 * Maps an image URL to a cache file path by stripping characters, keeping at most the last 200
 * that remain, and placing the result under a fixed directory with an .img suffix.
 */
package unnamed;

public class DefaultPathResolver implements PathResolver {
    final ImageLoader loader;
    public DefaultPathResolver(ImageLoader loader){
        this.loader = loader;
    }

    private String removeChar(String src,char c){
        String tmp = src;
        StringBuilder sb = new StringBuilder(tmp);

		int index = sb.indexOf(String.valueOf(c));
        while(index >= 0){
        	sb.deleteCharAt(index);
    		index = sb.indexOf(String.valueOf(c));
        }
        return sb.toString();
    }

    @Override
    public String  resolvePath(String url) {
        String tmp = new String(url);
        tmp = tmp.replaceAll(":","");
        tmp = tmp.replaceAll("&", "");
        tmp = removeChar(tmp,'.');
        tmp = tmp.replaceAll("\n", "");
        tmp = tmp.replaceAll("http", "");
        tmp = tmp.replaceAll("/", "");

        if(tmp.length() > 200){
            tmp = tmp.substring(tmp.length() - 200);
        }
        tmp = "sdcard/data/examplevendor/musicimc/imgcache/" + tmp + ".img";
        return tmp;
    }

}
