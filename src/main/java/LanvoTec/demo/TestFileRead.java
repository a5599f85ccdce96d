/*
 * Maps one slice of a text file read-only into memory, copies it out in blocks of BUFFER_SIZE
 * bytes, and prints the time taken and the text kept in a shared static buffer. The file path
 * comes from the testfileread.file system property, with a default.
 */
package LanvoTec.demo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class TestFileRead {
	public static void main(String[] args) {
		test();
	}
	
	/**
	 * Each block pass resets this buffer, so after the loop it holds only test followed by the
	 * last block.
	 */
	public static StringBuffer pageContents = new StringBuffer();
	public static void test()   
	{   
	final int BUFFER_SIZE = 0x300000;   
	File f = new File(System.getProperty("testfileread.file", "D:\\test1.txt"));
	System.out.println(f.length());
	int be = 71;
	// num is the chunk count, at least 1: a 100000-byte file gives 100000/20480+1 = 5, so begin =
	// 100000*min(71,4)/5 = 80000 and 20000 bytes are mapped.
	int num = (int)(f.length()/20480)+1;
	System.out.println(num);
	// 对应地在文本文件中节点位置	
	// Chunk be, or the last chunk of a file with fewer chunks.
	long begin = f.length()*Math.min(be, num-1)/num;
	try   
	{   
	MappedByteBuffer inputBuffer = new RandomAccessFile(f, "r").getChannel().map( FileChannel.MapMode.READ_ONLY,   
	begin,
	(f.length()/num));   
	 
	byte[] dst = new byte[BUFFER_SIZE];   
	 
	long start = System.currentTimeMillis();   
	 
	// Each pass copies bytes by absolute get; the else branch copies only the shorter tail left
	// after the last full block.
	for (int offset = 0; offset < inputBuffer.capacity(); offset += BUFFER_SIZE)   
	{   
	if(inputBuffer.capacity() - offset >= BUFFER_SIZE)   
	{   
	for(int i=0; i<BUFFER_SIZE; i++)   
	dst[i] = inputBuffer.get(offset+i);   
	}   
	else   
	{   
	for(int i=0; i<inputBuffer.capacity()-offset; i++)   
	dst[i] = inputBuffer.get(offset+i);   
	}   
	// length is capacity modulo BUFFER_SIZE, or BUFFER_SIZE when it divides evenly; with 20000
	// bytes mapped it is 20000, decoded with the platform default charset.
	int length = (inputBuffer.capacity() % BUFFER_SIZE == 0) ? BUFFER_SIZE : inputBuffer.capacity() % BUFFER_SIZE;   
	pageContents.setLength(0);
        pageContents.append("test");
	pageContents.append(new String(dst, 0, length));
	}   
	long end = System.currentTimeMillis();   
	 
	System.out.println("读取文件文件内容花费："+(end-start) + "毫秒");   
	System.out.println(pageContents.toString());   
	}   
	catch (FileNotFoundException e)   
	{   
	e.printStackTrace();   
	}   
	catch (IOException e)   
	{   
	e.printStackTrace();   
	}   
	}
}
