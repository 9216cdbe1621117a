/*
 * Maps a string to a string. create() returns an identity transformer that gives back its input
 * unchanged.
 */
package app.transform;

public abstract class StringTransformer {
  private static class Identity extends StringTransformer {
    @Override
    public String transform(String value) {
      return value;
    }
  }

  public static StringTransformer create() {
    return new Identity();
  }

  public abstract String transform(String value);
}
