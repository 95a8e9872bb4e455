/*
 * Exposes three view ids as constants: two come from the generated R class and one is a literal.
 */
package app.ids;

import com.dornevex.R;

public final class ResourceIds {

                                 public static final int FIRST_ID  =   R.id.txtName;

        public static final int SECOND_ID = R.id.edtforgotUsnameOrPh;

                public static final int THIRD_ID =   2131298055;

}
