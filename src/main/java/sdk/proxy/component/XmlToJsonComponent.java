/*
 * Converts an XML stream into an insertion-ordered fastjson object using a pull parser. toJson
 * finds the root tag, readElement recurses through each element until its end tag, and put merges
 * repeated keys into arrays. Parse and read errors are only logged, so the caller gets what was
 * built so far, or an empty object.
 */
package sdk.proxy.component;

import android.util.Xml;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import sdk.proxy.protocol.XmlToJsonProtocol;

/**
 * xml 转 json：元素名为键；只有文本的元素为字符串；属性为同级键；同名元素合并为数组；
 * 有子元素时其文本放在 "content" 下
 */
public class XmlToJsonComponent extends ServiceComponent implements XmlToJsonProtocol {

    @Override
    public JSONObject toJson(InputStream inputStream) {
        // The true flag keeps keys in insertion order.
        JSONObject root = new JSONObject(true);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, null);
            int event = parser.getEventType();
            // Skips the prolog, comments and whitespace before the root; an input with no element
            // yields an empty object.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event == XmlPullParser.START_TAG) {
                put(root, parser.getName(), readElement(parser));
            }
        } catch (XmlPullParserException | IOException e) {
            Debugger.i("xml to json error : " + e.getMessage());
        }
        return root;
    }

    /**
     * Called with the parser on a START_TAG and returns once it has consumed the matching END_TAG,
     * because nested tags are consumed by the recursive calls.
     */
    private Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                put(object, parser.getName(), readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        // Example: <a x="1">hi</a> gives {x:"1", content:"hi"}, <a>hi</a> gives the plain string
        // "hi", and an empty <a/> gives "".
        String content = text.toString().trim();
        if (object.isEmpty()) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    private void put(JSONObject object, String key, Object value) {
        Object old = object.get(key);
        if (old == null) {
            object.put(key, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).add(value);
        } else {
            JSONArray array = new JSONArray();
            array.add(old);
            array.add(value);
            object.put(key, array);
        }
    }
}
