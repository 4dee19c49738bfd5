package co.fentelin;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkippingInputStream extends FilterInputStream
{
  public SkippingInputStream(InputStream in)
  {
    super(in);
  }

  public long skip(long n)
    throws IOException
  {
    long m = 0L;

    while (m < n)
    {
      long j = this.in.skip(n - m);
      // skip() may return 0 before the end; read one byte to tell EOF apart
      if (j == 0L)
      {
        if (read() < 0)
          return m;
        j = 1L;
      }

      m += j;
    }

    return m;
  }
}
