package com.velvevel.jobseeker.utilities;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class UrlHelper
{
    public static String encodeQueryParameters(String useUrl)
    {
        if (StringUtilities.isNullOrEmpty(useUrl))
        {
            return useUrl;
        }
        try
        {
            URL url = new URL(useUrl);
            String values = url.getQuery();

            if (StringUtilities.isNullOrEmpty(values))
            {
                return useUrl;
            }
            String[] fields = values.split("&");
            String newValues = "";

            for (String field : fields)
            {
                if (newValues.length() > 0)
                {
                    newValues += "&";
                }
                String[] keys = field.split("=");

                // Only pairs that split into exactly two parts are encoded; "x=1=2", a bare "flag"
                // and "k=" (which splits to one part) are copied as they are.
                if (keys.length == 2)
                {
                    newValues += keys[0] + "=";

                    try
                    {
                        newValues += URLEncoder.encode(keys[1], "UTF-8");
                    } catch (UnsupportedEncodingException enc)
                    {
                        newValues += keys[1];
                    }
                } else
                {
                    newValues += field;
                }
            }

            String newUrl = "";

            // The result is rebuilt from parts, so any user info before the host is not carried
            // over.
            if (!StringUtilities.isNullOrEmpty(url.getProtocol()))
            {
                newUrl += url.getProtocol() + "://";
            }

            if (!StringUtilities.isNullOrEmpty(url.getHost()))
            {
                newUrl += url.getHost();

                // getPort gives -1 when the URL names no port, so only an explicit port is
                // written.
                if (url.getPort() > 0)
                {
                    newUrl += ":" + url.getPort();
                }
            }

            if (!StringUtilities.isNullOrEmpty(url.getPath()))
            {
                // the path usually already starts with a slash
                newUrl += (url.getPath().startsWith("/") ? "" : "/") + url.getPath();
            }

            if (!StringUtilities.isNullOrEmpty(newValues))
            {
                newUrl += "?" + newValues;
            }
            if (!StringUtilities.isNullOrEmpty(url.getRef()))
            {
                newUrl += "#" + url.getRef();
            }
            return newUrl;

        } catch (MalformedURLException ex)
        {
            // Input that does not parse as a URL is returned as given.
            return useUrl;
        }
    }
}
