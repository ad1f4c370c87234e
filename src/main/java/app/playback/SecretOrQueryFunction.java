/*
 * Handles one argument by kind. Kind 0 stores a db.v0_2 into the s holder of a state object. Kind
 * 1 null-checks a SecretKey and the target's a field, then wraps the key in a new nn.k_2. Any
 * other kind queries the given connection for the name column of every row matching the work spec
 * id held in target. Every throwable from these paths passes through rethrow unchanged.
 */
package app.playback;

import i1.h3_2;

import java.util.ArrayList;

import javax.crypto.SecretKey;

public final class SecretOrQueryFunction implements kq.l_2 {
   public final int kind;
   public final Object target;

   public SecretOrQueryFunction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         switch (this.kind) {
            case 0:
               ((h3_2)((xa.d_2)this.target).s).setValue((db.v0_2)value);
               return vp.c0_2.a;
            case 1:
               SecretKey key = (SecretKey)value;
               key.getClass();
               ((nn.j_2)this.target).a.getClass();
               return new nn.k_2(key);
            default:
               String workSpecId = (String)this.target;
               q9.a_2 connection = (q9.a_2)value;
               connection.getClass();
               q9.c_2 statement = connection.e1("SELECT name FROM workname WHERE work_spec_id=?");

               ArrayList names;
               try {
                  // The finally block closes the statement whether binding and reading succeed or
                  // throw. When no row matches, the result is an empty list.
                  statement.F(1, workSpecId);
                  names = new ArrayList();

                  while(statement.Y0()) {
                     names.add(statement.N0(0));
                  }
               } finally {
                  statement.close();
               }

               return names;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure turns the cast to T into no cast at all, so the original throwable escapes as it
      // is. The RuntimeException return type only lets the caller write throw.
      throw (T)thrown;
   }
}
