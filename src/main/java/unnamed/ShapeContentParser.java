/*
 * Reads one shape entry of an animation and hands it to the parser for its type. It scans keys
 * only until "ty", and the chosen type parser then keeps reading the same open object from that
 * point. Whatever that parser leaves is skipped before the object is closed. Returns null when no
 * "ty" is found or the type is unknown.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Logger;

import java.io.IOException;

class ShapeContentParser {
   private static JsonReader.Options NAMES = JsonReader.Options.of("ty", "d");
   @Nullable
   static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
      ContentModel content = null;
      String type = null;

      reader.beginObject();

      // Read until the shape type is found; "d" may come before "ty".
      int d = 2;
      // The scan stops at "ty", so a "d" appearing after it is never read here, and EllipseParser
      // then gets the default 2.
      while (reader.hasNext()) {
         int selection = reader.selectName(NAMES);
         if (selection == 0) {
            type = reader.nextString();
            break;
         } else if (selection == 1) {
            d = reader.nextInt();
         } else {
            reader.skipName();
            reader.skipValue();
         }
      }

      if (type == null) {
         return null;
      }

      switch (type) {
         case "gr":
            content = ShapeGroupParser.parse(reader, composition);
            break;
         case "st":
            content = ShapeStrokeParser.parse(reader, composition);
            break;
         case "gs":
            content = GradientStrokeParser.parse(reader, composition);
            break;
         case "fl":
            content = FillParser.parse(reader, composition);
            break;
         case "gf":
            content = GradientFillParser.parse(reader, composition);
            break;
         case "tr":
            content = TransformParser.parse(reader, composition);
            break;
         case "sh":
            content = ShapePathParser.parse(reader, composition);
            break;
         case "el":
            // The ellipse parser is the only one given the "d" value.
            content = EllipseParser.parse(reader, composition, d);
            break;
         case "rc":
            content = RectangleParser.parse(reader, composition);
            break;
         case "tm":
            content = TrimPathParser.parse(reader, composition);
            break;
         case "sr":
            content = PolystarShapeParser.parse(reader, composition);
            break;
         case "mm":
            content = MergePathsParser.parse(reader);
            // The merge-path content is still returned; the warning is only recorded on the
            // composition.
            composition.addWarning("Animation contains merge paths. Merge paths are only " +
                "supported on KitKat+ and must be manually enabled by calling " +
                "enableMergePathsForKitKatAndAbove().");
            break;
         case "rp":
            content = RepeaterParser.parse(reader, composition);
            break;
         // An unknown type leaves content null, and its remaining fields are skipped below.
         default:
            Logger.warning("Unknown shape type " + type);
      }

      // Skips whatever entries the type parser did not consume, or all of them for an unknown
      // type, so endObject meets the object's end.
      while (reader.hasNext()) {
         reader.skipValue();
      }

      reader.endObject();

      return content;
   }
}
