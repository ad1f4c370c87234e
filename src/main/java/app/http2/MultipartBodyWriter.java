/*
 * Fills a FormDataBuilder with multipart form content. Every entry of parts becomes a name/value
 * field through FormDataBuilder.appendValue, then every entry of files becomes a byte part with
 * its own header set. Both lists hold PartSpec objects and are read in list order, with plain
 * fields before files. The constructor stores its first argument as parts and its second as files,
 * the reverse of the field declaration order.
 */
package app.http2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import form.FormDataBuilder;

import functions.OneArgFunction;

import lang.UnitValue;

import platform.ContentTypeValue;

import web.HeaderChars;
import web.HeaderNames;
import web.HeaderSet;
import web.HeaderSetBuilder;

public final class MultipartBodyWriter implements OneArgFunction {
    public final ArrayList files;
    public final ArrayList parts;

    public MultipartBodyWriter(ArrayList arrayList, ArrayList arrayList2) {
        this.parts = arrayList;
        this.files = arrayList2;
    }

    @Override
    public final Object invoke(Object obj) {
        FormDataBuilder formBuilder = (FormDataBuilder) obj;
        Iterator it = this.parts.iterator();
        while (it.hasNext()) {
            PartSpec partSpec = (PartSpec) it.next();
            String str = partSpec.name;
            String str2 = partSpec.value;
            FormDataBuilder.appendValue(formBuilder, str, str2);
        }
        for (Object item : this.files) {
            PartSpec partSpec2 = (PartSpec) item;
            String str3 = partSpec2.name;
            byte[] bytes = partSpec2.data;
            HeaderSet.Factory factory = HeaderSet.FACTORY;
            HeaderSetBuilder headers = new HeaderSetBuilder();
            List<String> names = HeaderNames.NAMES;
            ContentTypeValue contentType = partSpec2.contentType();
            Set<Character> chars = HeaderChars.CHARS;
            // Each file part gets its own header set carrying its content type and a disposition
            // naming the file as a quoted string, for example filename="a.png".
            headers.add("Content-Type", contentType.toString());
            // Backslashes are doubled before quotes get a backslash; in the other order the added
            // backslashes would be doubled as well. Example: a"b.png becomes filename="a\"b.png".
            headers.add("Content-Disposition", "filename=\"" + partSpec2.fileName.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            UnitValue unitValue = UnitValue.INSTANCE;
            formBuilder.appendBytes(str3, bytes, headers.build());
        }
        return UnitValue.INSTANCE;
    }
}
