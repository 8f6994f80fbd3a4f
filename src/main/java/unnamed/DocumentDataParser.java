/*
 * Reads one text-document JSON object from a Lottie animation into DocumentData. Each key is
 * matched against NAMES, and its index picks the switch branch, so NAMES and the case numbers must
 * stay in step. Keys not in NAMES are skipped along with their values. Fields never seen keep
 * their defaults: null strings, zero numbers and colors, CENTER justification and stroke-over-fill
 * true.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements PropertyValueParser<DocumentData> {
   public static final DocumentDataParser instance = new DocumentDataParser();
   /**
    * Index order is the contract with the switch below: "t" is 0 and "of" is 10.
    */
   private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

   private DocumentDataParser() {
   }

   @Override
   public DocumentData parse(JsonReader reader, float scale) throws IOException {
      DocumentData.Justification justification = DocumentData.Justification.CENTER;
      reader.beginObject();
      String text = null;
      String fontName = null;
      float fontSize = 0.0F;
      com.airbnb.lottie.model.DocumentData.Justification justification1 = justification;
      int tracking = 0;
      float lineHeight = 0.0F;
      float baselineShift = 0.0F;
      int fillColor = 0;
      int strokeColor = 0;
      float strokeWidth = 0.0F;
      boolean strokeOverFill = true;

      while(reader.hasNext()) {
         switch(reader.selectName(NAMES)) {
         case 0:
            text = reader.nextString();
            break;
         case 1:
            fontName = reader.nextString();
            break;
         case 2:
            fontSize = (float)reader.nextDouble();
            break;
         case 3:
            int justificationInt = reader.nextInt();
            // Only ordinals from 0 up to CENTER's own ordinal index values(); anything else, such
            // as -1, falls back to CENTER, so the array lookup stays in range.
            if (justificationInt <= DocumentData.Justification.CENTER.ordinal() && justificationInt >= 0) {
               justification1 = DocumentData.Justification.values()[justificationInt];
            } else {
               justification1 = DocumentData.Justification.CENTER;
            }
            break;
         case 4:
            tracking = reader.nextInt();
            break;
         case 5:
            lineHeight = (float)reader.nextDouble();
            break;
         case 6:
            baselineShift = (float)reader.nextDouble();
            break;
         case 7:
            // Colors are read through ValueParser.parseColor rather than as a plain number.
            fillColor = ValueParser.parseColor(reader);
            break;
         case 8:
            strokeColor = ValueParser.parseColor(reader);
            break;
         case 9:
            strokeWidth = (float)reader.nextDouble();
            break;
         case 10:
            strokeOverFill = reader.nextBoolean();
            break;
         // Unknown keys skip both name and value, so the reader stays aligned on the next key.
         default:
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      return new DocumentData(text, fontName, fontSize, justification1, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
   }
}
